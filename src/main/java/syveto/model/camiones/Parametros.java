/*
 * Holds one parametros row whose two-argument constructor takes the pair idprograma and
 * idparametro, with nombre and valor kept as strings that stay null until set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

/**
 * Valor objeto de la tabla "parametros" de la DB.
 */
public class Parametros implements GenericModel {

    private int idprograma;
    private int idparametro;
    private String nombre;
    private String valor;

    public Parametros() {
    }

    public Parametros(int idprograma, int idparametro) {
        this();
        this.idprograma = idprograma;
        this.idparametro = idparametro;
    }

    public void setIdprograma(int idprograma) {
        this.idprograma = idprograma;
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

    public int getIdprograma() {
        return this.idprograma;
    }

    public int getIdparametro() {
        return this.idparametro;
    }

    public String getNombre() {
        return this.nombre == null ? "" : this.nombre;
    }

    public String getValor() {
        // valor is kept as text and null reads as "", so a caller that parses it must handle "",
        // since Integer.parseInt("") throws NumberFormatException.
        return this.valor == null ? "" : this.valor;
    }

}
