package syveto.model.clientes;

import syveto.core.GenericModel;

/*
 * Se crea la clase conceptos promoción para las funciones del catalogo de
 * conceptos promoción.
 */
public class Conceptos_promocion implements GenericModel {
    // ATRIBUTOS
    private int idcampo;
    private String nombre;

    public Conceptos_promocion() {}

    /**
     * Sets only idcampo. nombre stays null and reads back as "".
     */
    public Conceptos_promocion(
            int idcampo
    ) {
        this();
        this.idcampo = idcampo;
    }

    public void setIdcampo(int idcampo) {
        this.idcampo = idcampo;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getIdcampo() {
        return idcampo;
    }

    /**
     * Null reads as "", so callers never get null here.
     */
    public String getNombre() {
        if(this.nombre == null){
            return "";
        }
        return nombre;
    }
}
