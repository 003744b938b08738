package syveto.model.clientes;

import syveto.core.GenericModel;

/**
 * Same shape as Parametros_cyber: an int id with the name and value held as text. The value is a
 * String whatever it holds, and null reads as "", which fails a numeric parse.
 */
public class Parametrosmensajeria implements GenericModel {

    private int idparametro;
    private String nombre;
    private String valor;

    public Parametrosmensajeria() {
    }

    /**
     *
     * @param idparametro {@code idparametro} Id del parametro
     */
    public Parametrosmensajeria(int idparametro) {
        this();
        this.idparametro = idparametro;
    }

    /**
     *
     * @param idparametro {@code idparametro} Id del parametro
     */
    public void setIdparametro(int idparametro) {
        this.idparametro = idparametro;
    }

    /**
     *
     * @param nombre {@code nombre} Nombre del parametro
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     *
     * @param valor {@code valor} Valor del parametro
     */
    public void setValor(String valor) {
        this.valor = valor;
    }

    /**
     *
     * @return {@code idparametro} Id del parametro
     */
    public int getIdparametro() {
        return idparametro;
    }

    /**
     *
     * @return {@code nombre} Nombre del parametro
     */
    public String getNombre() {
        if (nombre == null) {
            return "";
        }
        return nombre;
    }

    /**
     *
     * @return {@code valor} Valor del parametro
     */
    public String getValor() {
        if (valor == null) {
            return "";
        }
        return valor;
    }

}
