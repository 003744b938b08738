/*
 * Mutable data holder implementing GenericModel that pairs an int idzona with an int idciudad and
 * also carries idpersonal and two Date values, all through plain getters and setters. No getter
 * substitutes a value: the ints read 0 and the Dates read null until they are set.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Ciudadzona implements GenericModel {

    private int idzona;
    private int idciudad;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Ciudadzona()
    {
    }

    /**
     * Fills only the idzona and idciudad pair after the empty constructor, which does nothing;
     * idpersonal, fechamod and horamod must be set separately.
     */
    public Ciudadzona(int idzona, int idciudad)
    {
        this();
        this.idzona = idzona;
        this.idciudad = idciudad;
    }

    /////////////////////
    // SET Atributtes
    /////////////////////
    public void setIdzona(int idzona)
    {
        this.idzona = idzona;
    }

    public void setIdciudad(int idciudad)
    {
        this.idciudad = idciudad;
    }

    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod)
    {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod)
    {
        this.horamod = horamod;
    }

    /////////////////////
    // GET Atributtes
    /////////////////////
    public int getIdzona()
    {
        return this.idzona;
    }

    public int getIdciudad()
    {
        return this.idciudad;
    }

    public int getIdpersonal()
    {
        return this.idpersonal;
    }

    public Date getFechamod()
    {
        return this.fechamod;
    }

    public Date getHoramod()
    {
        return this.horamod;
    }
}
