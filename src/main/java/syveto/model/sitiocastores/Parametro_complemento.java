/*
 * Mutable bean pairing an integer id with a description string and a value string; the two String
 * getters turn null into an empty string.
 */
package syveto.model.sitiocastores;

import syveto.core.GenericModel;

public class Parametro_complemento implements GenericModel {

    private int idparametro;
    private String descripcion;
    private String valor;

    public Parametro_complemento() {}

    /**
     * Only the id is set here; descripcion and valor stay null until set, yet still read back as
     * empty strings.
     */
    public Parametro_complemento(int p_idparametro) {
        this();
        this.idparametro = p_idparametro;
    }

    public void setIdparametro(int p_idparametro) {
        this.idparametro = p_idparametro;
    }

    public void setDescripcion(String p_descripcion) {
        this.descripcion = p_descripcion;
    }

    public void setValor(String p_valor) {
        this.valor = p_valor;
    }

    public int getIdparametro() {
        return idparametro;
    }

    public String getDescripcion() {
        if ( descripcion == null)  return "";
        return descripcion;
    }

    /**
     * Because null becomes "", a caller cannot tell an unset valor from one stored as an empty
     * string.
     */
    public String getValor() {
        if ( valor == null)  return "";
        return valor;
    }

}
