/*
 * Holds one ejecutivo's contact data: an int id plus a marcacioncorta, a marcacionlarga and a
 * correo, all Strings. Every String getter returns "" when its field is null, so a record built
 * with only an id reads back empty text rather than null.
 */
package syveto.model.ventascallcenter;

import syveto.core.GenericModel;

public class Catalogoejecutivos implements GenericModel
{
    private int idejecutivo;   
    /**
     * Both marcacion fields are text, so digits, separators and leading zeros are kept exactly as
     * set.
     */
    private String marcacioncorta;   
    private String marcacionlarga;   
    private String correo;   

    public Catalogoejecutivos()
    {
    }

    public Catalogoejecutivos(int idejecutivo)
    {
        this();
        this.idejecutivo = idejecutivo;
    }    

    public void setIdejecutivo(int idejecutivo)
    {
        this.idejecutivo = idejecutivo;
    }

    public void setMarcacioncorta(String marcacioncorta)
    {
        this.marcacioncorta = marcacioncorta;
    }

    public void setMarcacionlarga(String marcacionlarga)
    {
        this.marcacionlarga = marcacionlarga;
    }

    public void setCorreo(String correo)
    {
        this.correo = correo;
    }

    public int getIdejecutivo()
    {
        return idejecutivo;
    }

    public String getMarcacioncorta()
    {
        if (marcacioncorta == null)
            return "";
        else        
            return marcacioncorta;
    }

    public String getMarcacionlarga()
    {
        if (marcacionlarga == null)
            return "";
        else        
            return marcacionlarga;
    }

    public String getCorreo()
    {
        if (correo == null)
            return "";
        else        
            return correo;
    }
}
