/*
 * Alias that lets indexing code name local.LocalDocumentsView directly.
 */
package indexing

typealias LocalDocumentsView = local.LocalDocumentsView
