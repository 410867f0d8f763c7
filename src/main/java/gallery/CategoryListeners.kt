package gallery

// What a CategoryAdapter is handed as its host (GalleryActivity); the adapter calls nothing on it.
interface CategoryListeners
