/*
 * Carries one record keyed by a long idinventario as a mutable GenericModel bean, filled field by
 * field through setters that do no checking. Only folio, the single String field, is changed on
 * read: a null value comes back as an empty string. Date getters return null and numeric getters
 * return 0 when unset.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Inventario implements GenericModel
{
    // Fields
    private long idinventario;

    private String folio;

    private java.util.Date fechainventario;

    private java.util.Date horainventario;

    private int idpersonal;

    private java.util.Date fechamod;

    private java.util.Date horamod;

    private int estatus;

    /**
     * setMeses stores any int, and no code here relates it to fechainicubrir or fechafincubrir;
     * each of the three is set and read independently.
     */
    private int meses;

    private java.util.Date fechainicubrir;

    private java.util.Date fechafincubrir;

    // Constructors
    public Inventario()
    {
    }

    /**
     * The key is a long, unlike the int idpersonal, estatus and meses, so key values above
     * Integer.MAX_VALUE (2147483647) still fit.
     */
    public Inventario(long idinventario)
    {
        this();

        this.idinventario = idinventario;
    }

    public void setIdinventario(long idinventario)
    {
        this.idinventario = idinventario;
    }

    public void setFolio(String folio)
    {
        this.folio = folio;
    }

    public void setFechainventario(java.util.Date fechainventario)
    {
        this.fechainventario = fechainventario;
    }

    public void setHorainventario(java.util.Date horainventario)
    {
        this.horainventario = horainventario;
    }

    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(java.util.Date fechamod)
    {
        this.fechamod = fechamod;
    }

    public void setHoramod(java.util.Date horamod)
    {
        this.horamod = horamod;
    }

    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
    }

    public void setMeses(int meses)
    {
        this.meses = meses;
    }

    public void setFechainicubrir(java.util.Date fechainicubrir)
    {
        this.fechainicubrir = fechainicubrir;
    }

    public void setFechafincubrir(java.util.Date fechafincubrir)
    {
        this.fechafincubrir = fechafincubrir;
    }

    public long getIdinventario()
    {
        return this.idinventario;
    }

    /**
     * folio is the only field whose getter substitutes a value: null becomes an empty string, the
     * same as a stored empty string.
     */
    public String getFolio()
    {
        if (this.folio == null)
        {
            return "";
        }

        return this.folio;
    }

    public java.util.Date getFechainventario()
    {
        return this.fechainventario;
    }

    public java.util.Date getHorainventario()
    {
        return this.horainventario;
    }

    public int getIdpersonal()
    {
        return this.idpersonal;
    }

    public java.util.Date getFechamod()
    {
        return this.fechamod;
    }

    public java.util.Date getHoramod()
    {
        return this.horamod;
    }

    public int getEstatus()
    {
        return this.estatus;
    }

    public int getMeses()
    {
        return this.meses;
    }

    public java.util.Date getFechainicubrir()
    {
        return this.fechainicubrir;
    }

    public java.util.Date getFechafincubrir()
    {
        return this.fechafincubrir;
    }

}
