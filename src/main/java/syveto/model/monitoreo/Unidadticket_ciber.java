/*
 * Holds four values, three ints and a noeconomico string, behind plain setters and getters; unset
 * ints read as zero and an unset noeconomico reads as "".
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

public class Unidadticket_ciber implements GenericModel {

    private int idticket_ciber;
    private int idunidad;
    private int idtipounidad;
    private String noeconomico;    

    // Default constructor
    public Unidadticket_ciber () {
    }

    /**
     * Sets the three int fields after chaining to the default constructor, leaving noeconomico
     * null until setNoeconomico is called.
     */
    public Unidadticket_ciber (int idticket_ciber, int idunidad, int idtipounidad){
        this();
        this.idticket_ciber = idticket_ciber;
        this.idunidad = idunidad;
        this.idtipounidad = idtipounidad;
    }


    // Setters
    public void setIdticket_ciber(int idticket_ciber)
    {
        this.idticket_ciber = idticket_ciber;
    }

    public void setIdunidad(int idunidad)
    {
        this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad)
    {
        this.idtipounidad = idtipounidad;
    }

    public void setNoeconomico(String noeconomico)
    {
        this.noeconomico = noeconomico;
    }

    // Getters
    public int getIdticket_ciber()
    {
        return this.idticket_ciber;
    }

    public int getIdunidad()
    {
        return this.idunidad;
    }

    public int getIdtipounidad()
    {
        return this.idtipounidad;
    }

    public String getNoeconomico()
    {
        // Null maps to "", so getNoeconomico never returns null even though the field may hold it.
        if (this.noeconomico == null) return "";
        return this.noeconomico;
    }
}
