package app.onboarding

/** The activity that hosts the onboarding steps; a step hands the user on through it. */
interface OnboardingListener
