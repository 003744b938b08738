/*
 * Holds one entry of a route, identified by idruta and a consecutivo position. Each entry also
 * carries an int tipo, a String valor, a status, the acting person, modification date and time,
 * and an idtipoficha. Only getValor maps null to an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Cuerpo_ruta implements GenericModel {
    private int idruta;
    /**
     * Consecutivo is stored as given; nothing here keeps it unique or ordered within an idruta.
     */
    private int consecutivo;
    private int tipo;
    private String valor;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private int idtipoficha;

    public Cuerpo_ruta()
    {
    }

    /**
     * Sets idruta and consecutivo only; tipo, estatus and idtipoficha read 0 until set.
     */
    public Cuerpo_ruta(int idruta,int consecutivo)
    {
        this();
        this.idruta = idruta;
        this.consecutivo = consecutivo;

    }

    public void setIdruta(int idruta)
    {
        this.idruta = idruta;
    }


    public void setConsecutivo(int consecutivo)
    {
        this.consecutivo = consecutivo;
    }


    public void setTipo(int tipo)
    {
        this.tipo = tipo;
    }


    public void setValor(String valor)
    {
        this.valor = valor;
    }


    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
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


    public void setIdtipoficha(int idtipoficha)
    {
        this.idtipoficha = idtipoficha;
    }


    public int getIdruta()
    {
        return this.idruta;
    }


    public int getConsecutivo()
    {
        return this.consecutivo;
    }


    public int getTipo()
    {
        return this.tipo;
    }


    /**
     * Valor starts as null, so new Cuerpo_ruta(3, 1).getValor() returns "".
     */
    public String getValor()
    {
        if(this.valor == null)
            return "";
        return this.valor;
    }


    public int getEstatus()
    {
        return this.estatus;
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


    public int getIdtipoficha()
    {
        return this.idtipoficha;
    }


}
