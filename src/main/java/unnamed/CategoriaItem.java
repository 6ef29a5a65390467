package unnamed;

/**
 * One category of the TEMAS or AUTORES list. nomeLower is nome lowercased once for the search;
 * autor is the data file that holds the category's phrases, the same for every item of a list.
 */
public final class CategoriaItem {
    public String nome;
    public String nomeLower;
    public String autor;
}
