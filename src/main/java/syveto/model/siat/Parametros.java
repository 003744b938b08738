/*
 * Mutable bean implementing GenericModel with an int idparametro and two String fields, nombre and
 * valor. Both String getters return "" instead of null, so callers can't tell a missing valor from
 * one that was set to an empty string.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

/**
 *  Parametros model entity.
 */
public class Parametros implements GenericModel {

    private int idparametro;
    private String nombre;
    private String valor;
    
    public Parametros() {
    }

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
        return this.idparametro;
    }

    public String getNombre() {
        return (this.nombre == null ? "" : this.nombre);
    }

    public String getValor() {
        return (this.valor == null ? "" : this.valor);
    }
}
