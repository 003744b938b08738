/*
 * Holds one stop of a route circuit, identified by idruta, dia, consecutivo and serie. Each stop
 * also carries arrival and departure times as Strings, a single Date for the modification stamp,
 * the acting person and a diafecha int. String getters return an empty string for null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Cuerpo_ruta_circuito implements GenericModel {
    private int idruta;
    private int dia;
    private int consecutivo;
    /**
     * The times are Strings, so no format is enforced; "8:00" and "08:00" are both stored exactly
     * as given.
     */
    private String horallegada;
    private String horasalida;
    /**
     * Modification date and time share this one Date, unlike the split date and hour fields in
     * other classes of this package.
     */
    private Date fechahoramod;
    private int idpersonal;
    /**
     * Diafecha is an int separate from dia, and neither is derived from the other.
     */
    private int diafecha;
    private String serie;

    public Cuerpo_ruta_circuito()
    {
    }

    /**
     * Sets idruta, dia, consecutivo and serie only. The two time Strings read "" through their
     * getters until they are set.
     */
    public Cuerpo_ruta_circuito(int idruta,int dia,int consecutivo,String serie)
    {
        this();
        this.idruta = idruta;
        this.dia = dia;
        this.consecutivo = consecutivo;
        this.serie = serie;

    }

    public void setIdruta(int idruta)
    {
        this.idruta = idruta;
    }


    public void setDia(int dia)
    {
        this.dia = dia;
    }


    public void setConsecutivo(int consecutivo)
    {
        this.consecutivo = consecutivo;
    }


    public void setHorallegada(String horallegada)
    {
        this.horallegada = horallegada;
    }


    public void setHorasalida(String horasalida)
    {
        this.horasalida = horasalida;
    }


    public void setFechahoramod(Date fechahoramod)
    {
        this.fechahoramod = fechahoramod;
    }


    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }


    public void setDiafecha(int diafecha)
    {
        this.diafecha = diafecha;
    }


    public void setSerie(String serie)
    {
        this.serie = serie;
    }


    public int getIdruta()
    {
        return this.idruta;
    }


    public int getDia()
    {
        return this.dia;
    }


    public int getConsecutivo()
    {
        return this.consecutivo;
    }


    public String getHorallegada()
    {
        if(this.horallegada == null)
            return "";
        return this.horallegada;
    }


    public String getHorasalida()
    {
        if(this.horasalida == null)
            return "";
        return this.horasalida;
    }


    public Date getFechahoramod()
    {
        return this.fechahoramod;
    }


    public int getIdpersonal()
    {
        return this.idpersonal;
    }


    public int getDiafecha()
    {
        return this.diafecha;
    }


    public String getSerie()
    {
        // Serie comes through this null check as well, so an instance built with the empty
        // constructor reports "" for it.
        if(this.serie == null)
            return "";
        return this.serie;
    }


}
