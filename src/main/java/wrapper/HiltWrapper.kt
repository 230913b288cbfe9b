package wrapper

import androidx.lifecycle.ViewModel
import app.graphql.ActivityComponent

/** Hilt's ActivityRetainedComponentViewModel: keeps the activity-retained component across recreation. */
class HiltWrapper(val component: ActivityComponent) : ViewModel()
