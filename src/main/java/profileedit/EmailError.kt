package profileedit

/** What the edit-profile e-mail field shows: nothing, a format hint, or that an e-mail is required. */
enum class EmailError { EMPTY, HINT, REQUIRED }
