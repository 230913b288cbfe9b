package ui.smscode

/** The SMS-code screen's generated base (it injects no fields). */
abstract class BaseSmsOtpAuthFragment : base.BaseFragment()
