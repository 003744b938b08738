/*
 * Mutable bean holding an integer id with a name string and a value string; getters return what
 * was stored, except that null strings come back empty.
 */
package syveto.model.sitiocastores;

import syveto.core.GenericModel;

public class Parametroscyber implements GenericModel {

    private int idparametro;
    private String nombre;
    private String valor;

    public Parametroscyber() {}

    public Parametroscyber(int p_idparametro) {
        this();
        this.idparametro = p_idparametro;
    }

    public void setIdparametro(int p_idparametro) {
        this.idparametro = p_idparametro;
    }

    public void setNombre(String p_nombre) {
        this.nombre = p_nombre;
    }

    public void setValor(String p_valor) {
        this.valor = p_valor;
    }

    public int getIdparametro() {
        return idparametro;
    }

    public String getNombre() {
        if ( nombre == null)  return "";
        return nombre;
    }

    /**
     * Returning "" for null means an unset valor and one stored as "" look the same to callers.
     */
    public String getValor() {
        if ( valor == null)  return "";
        return valor;
    }

}
