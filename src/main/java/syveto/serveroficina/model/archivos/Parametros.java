/*
 * Holds one parameter as an int idparametro with a nombre and a valor, both stored as Strings.
 */
package syveto.serveroficina.model.archivos;

import syveto.core.GenericModel;

public class Parametros implements GenericModel {

    private int idparametro;
    private String nombre;
    private String valor;

    public Parametros() {
    }

    /**
     * Sets only the id, so nombre and valor read as "" through their getters until they are set.
     */
    public Parametros(int idparametro) {
        this();
        this.idparametro = idparametro;
    }

    public void setIdparametro(int idparametro) {
        this.idparametro = idparametro;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public int getIdparametro() {
        return idparametro;
    }

    public String getNombre() {
        return ((nombre == null) ? "" : nombre);
    }

    /**
     * The value is kept as text, so any conversion to another type is up to the caller.
     */
    public String getValor() {
        return ((valor == null) ? "" : valor);
    }
}
