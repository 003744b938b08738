/*
 * Holds one correo catalog entry: an int id, the correo text, an idoficina kept as text and an int
 * estatus. Values pass through the setters and getters unchanged, except that a null String reads
 * back as "".
 */
package syveto.model.ventascallcenter;

import syveto.core.GenericModel;

public class Catalogocorreos implements GenericModel
{
    private int idcorreo;   
    private String correo;   
    /**
     * idoficina is a String while idcorreo is an int, so a value such as "007" keeps its leading
     * zeros.
     */
    private String idoficina;   
    private int estatus;   

    public Catalogocorreos()
    {
    }

    public Catalogocorreos(int idcorreo)
    {
        this();
        this.idcorreo = idcorreo;
    }    

    public void setIdcorreo(int idcorreo)
    {
        this.idcorreo = idcorreo;
    }

    public void setCorreo(String correo)
    {
        this.correo = correo;
    }

    public void setIdoficina(String idoficina)
    {
        this.idoficina = idoficina;
    }

    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
    }

    public int getIdcorreo()
    {
        return idcorreo;
    }

    public String getCorreo()
    {
        if (correo == null)
            return "";
        else        
            return correo;
    }

    public String getIdoficina()
    {
        if (idoficina == null)
            return "";
        else        
            return idoficina;
    }

    public int getEstatus()
    {
        return estatus;
    }
}
