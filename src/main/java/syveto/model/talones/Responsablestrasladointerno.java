/*
 * Mutable bean that links a person (idpersonal), an office string (idoficina) and a request number
 * (idsolicitudtraslado), plus a cla_talon string, a motive, a status and a separate date and time.
 * Both String getters turn null into ""; the Date getters return the stored reference or null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Responsablestrasladointerno implements GenericModel {
    private int idpersonal;
    private String idoficina;
    private int idsolicitudtraslado;
    /**
     * Kept with its underscore name as it stands; its getter turns null into "".
     */
    private String cla_talon;
    private int idmotivo;
    private int estatus;
    private Date fecha;
    private Date hora;
    public Responsablestrasladointerno(){

    }

    /**
     * Stores the three key values and leaves cla_talon null, idmotivo and estatus at 0 and both
     * Dates null.
     */
    public Responsablestrasladointerno(int idpersonal, String idoficina, int idsolicitudtraslado){
        this();
        this.idpersonal = idpersonal;
        this.idoficina = idoficina;
        this.idsolicitudtraslado = idsolicitudtraslado;
    }

    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }


    public void setIdoficina(String idoficina){
        this.idoficina = idoficina;
    }


    public void setIdsolicitudtraslado(int idsolicitudtraslado){
        this.idsolicitudtraslado = idsolicitudtraslado;
    }


    public void setCla_talon(String cla_talon){
        this.cla_talon = cla_talon;
    }


    public void setIdmotivo(int idmotivo){
        this.idmotivo = idmotivo;
    }


    public void setEstatus(int estatus){
        this.estatus = estatus;
    }


    public void setFecha(Date fecha){
        this.fecha = fecha;
    }


    public void setHora(Date hora){
        this.hora = hora;
    }







    public int getIdpersonal(){
        return idpersonal;
    }


    public String getIdoficina(){
        if(idoficina == null)
            return "";
        return idoficina;
    }


    public int getIdsolicitudtraslado(){
        return idsolicitudtraslado;
    }


    /**
     * Returns "" for null, so an unset value never reaches callers as null.
     */
    public String getCla_talon(){
        if(cla_talon == null)
            return "";
        return cla_talon;
    }


    public int getIdmotivo(){
        return idmotivo;
    }


    public int getEstatus(){
        return estatus;
    }


    public Date getFecha(){
        return fecha;
    }


    public Date getHora(){
        return hora;
    }







}
