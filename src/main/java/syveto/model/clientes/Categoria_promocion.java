/*
 * Mutable data holder implementing GenericModel with an int idcategoria, a String nombre and an
 * int aplica, each exposed through a plain getter and setter.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Categoria_promocion implements GenericModel {

    private int idcategoria;
    private String nombre;
    private int aplica;

    public Categoria_promocion()
    {
    }

    /**
     * Sets only idcategoria, so nombre stays null and aplica stays 0 until their setters are
     * called.
     */
    public Categoria_promocion(int idcategoria)
    {
        this();
        this.idcategoria = idcategoria;
    }

    /////////////////////
    // SET Atributtes
    /////////////////////
    public void setIdcategoria(int idcategoria)
    {
        this.idcategoria = idcategoria;
    }

    public void setNombre(String nombre)
    {
        this.nombre = nombre;
    }

    public void setAplica(int aplica)
    {
        this.aplica = aplica;
    }

    /////////////////////
    // GET Atributtes
    /////////////////////
    public int getIdcategoria()
    {
        return this.idcategoria;
    }

    public String getNombre()
    {
        // Maps an unset nombre to "", so this getter never hands callers a null.
        if (this.nombre == null)
        {
            return "";
        }
        return this.nombre;
    }

    public int getAplica()
    {
        return this.aplica;
    }
}
