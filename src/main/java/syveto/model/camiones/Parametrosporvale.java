/*
 * Pairs idparametro and id_gasto with one text valor. Both ids come in through the two-argument
 * constructor or the setters, and getValor hands back an empty string instead of null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Parametrosporvale implements GenericModel {
    private int idparametro;
    private int id_gasto;
    private String valor;

    public Parametrosporvale() {
    }

    /**
     * Sets both ids but not valor, which reads as empty until setValor is called.
     */
    public Parametrosporvale(int idparametro, int id_gasto) {
        this.idparametro = idparametro;
        this.id_gasto = id_gasto;
    }

    public void setIdparametro(int idparametro) {
        this.idparametro = idparametro;
    }

    public void setId_gasto(int id_gasto) {
        this.id_gasto = id_gasto;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public int getIdparametro() {
        return idparametro;
    }

    public int getId_gasto() {
        return id_gasto;
    }

    public String getValor() {
        if (valor == null) return "";
        return valor;
    }

}
