package app.viewmodel

/** Hilt's ViewModelFactoriesEntryPoint: the view-model component as the source of the view-model map. */
interface ViewModelMapEntryPoint

/** The view-model component's injector interface; it serves the view-model map. */
interface ViewModelInjector : ViewModelMapEntryPoint
