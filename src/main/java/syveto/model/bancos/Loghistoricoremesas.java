/*
 * Holds one remittance log entry: log id, request id, branch request number, message text, office,
 * origin type, date, time, staff id and user name. It declares no constructor, so only the
 * implicit no-argument one exists and every value goes in through setters. Getters return fields
 * as stored, except that the five String getters map null to an empty string.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

import java.util.Date;

public class Loghistoricoremesas implements GenericModel
{
    /* <editor-fold defaultstate="collapsed" desc="VARIABLES"> */
    private long idlog;
    /**
     * Idsolicitud is a long while idsolicitudsucursal is an int, so the two request numbers cover
     * different ranges.
     */
    private long idsolicitud;
    private int idsolicitudsucursal;
    private String mensaje_log;
    private String idoficina;
    private String tipo_origen_log;
    private Date fecha;
    /**
     * Date and time are separate Date fields, so a full moment needs both.
     */
    private Date hora;
    /**
     * The staff id is text here, so an unset value reads as "" through its getter.
     */
    private String idpersonal;
    private String usuario;
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="SETTERS"> */
    public void setIdlog(long idlog)
    {
        this.idlog = idlog;
    }
    
    public void setIdsolicitud(long idsolicitud)
    {
        this.idsolicitud = idsolicitud;
    }
    
    public void setIdsolicitudsucursal(int idsolicitudsucursal)
    {
        this.idsolicitudsucursal = idsolicitudsucursal;
    }
    
    public void setMensaje_log(String mensaje_log)
    {
        this.mensaje_log = mensaje_log;
    }
    
    public void setIdoficina(String idoficina)
    {
        this.idoficina = idoficina;
    }
    
    public void setTipo_origen_log(String tipo_origen_log)
    {
        this.tipo_origen_log = tipo_origen_log;
    }
    
    public void setFecha(Date fecha)
    {
        this.fecha = fecha;
    }
    
    public void setHora(Date hora)
    {
        this.hora = hora;
    }
    
    public void setIdpersonal(String idpersonal)
    {
        this.idpersonal = idpersonal;
    }
    
    public void setUsuario(String usuario)
    {
        this.usuario = usuario;
    }
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="GETTERS"> */
    public long getIdlog()
    {
        return this.idlog;
    }
    
    public long getIdsolicitud()
    {
        return this.idsolicitud;
    }
    
    public int getIdsolicitudsucursal()
    {
        return this.idsolicitudsucursal;
    }
    
    public String getMensaje_log()
    {
        // Null becomes "", so callers cannot tell an unset message from an empty one.
        if(this.mensaje_log == null)
            return "";
        else
            return this.mensaje_log;
    }
    
    public String getIdoficina()
    {
        if(this.idoficina == null)
            return "";
        else
            return this.idoficina;
    }
    
    public String getTipo_origen_log()
    {
        if(this.tipo_origen_log == null)
            return "";
        else
            return this.tipo_origen_log;
    }
    
    public Date getFecha()
    {
        return this.fecha;
    }
    
    public Date getHora()
    {
        return this.hora;
    }
    
    public String getIdpersonal()
    {
        if(this.idpersonal == null)
            return "";
        else
            return this.idpersonal;
    }
    
    public String getUsuario()
    {
        // Applies the same null-to-empty rule to the user name, whereas the numeric getters read 0
        // when unset.
        if(this.usuario == null)
            return "";
        else
            return this.usuario;
    }
    /* </editor-fold> */
}
