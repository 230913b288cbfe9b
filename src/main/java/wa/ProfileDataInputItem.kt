package wa

/** The steps of the profile-data wizard. */
enum class ProfileDataInputItem { NAME, EMAIL, GENDER, BIRTH_YEAR, POSTAL_CODE, OBOS }
