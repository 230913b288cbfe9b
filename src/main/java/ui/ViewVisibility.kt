package ui

/**
 * How a view is shown: the three states of View.setVisibility.
 */
enum class ViewVisibility { VISIBLE, INVISIBLE, GONE }
