package syveto.model.clientes;

import syveto.core.GenericModel;

/**
 * Name and text value for one Cyber parameter, identified by an int id. Both strings read as ""
 * when null, so a missing value and an empty one cannot be told apart.
 */
public class Parametros_cyber implements GenericModel{
    
    private int idparametro;
    private String nombre;
    private String valor;

    public Parametros_cyber() {
    }

    /**
     *
     * @param idparametro {@code idparametro} Id del parametro
     */
    public Parametros_cyber(int idparametro) {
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
        if(nombre == null)
            return "";
        return nombre;
    }

    /**
     *
     * @return {@code valor} Valor del parametro
     */
    public String getValor() {
        if(valor == null)
            return "";
        return valor;
    }
    
}
