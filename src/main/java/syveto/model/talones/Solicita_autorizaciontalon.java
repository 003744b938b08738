/*
 * Mutable bean for one request record keyed by a long idautorizacion and an office string. It
 * holds a request side (fechasolicita, horasolicita, idpersonalsolicita) and an authorization side
 * (fechaautoriza, horaautoriza, idpersonalautoriza) as separate fields, plus unit, folio, motive,
 * observations, vigencia and status. Nothing ties estatus to whether the authorization fields are
 * set, so any mix can be stored. The String getters turn null into "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicita_autorizaciontalon implements GenericModel {
    /**
     * A long key, kept at full range by its setter and getter.
     */
    private long idautorizacion;
    private String idoficina;
    private int idunidad;
    private String folio;
    private int motivo;
    private String observaciones;
    /**
     * A plain int with no unit or range checks; it reads 0 until set.
     */
    private int vigencia;
    private int estatus;
    private Date fechasolicita;
    private Date horasolicita;
    private int idpersonalsolicita;
    /**
     * Separate from the request date; it stays null until setFechaautoriza is called, whatever
     * estatus holds.
     */
    private Date fechaautoriza;
    private Date horaautoriza;
    private int idpersonalautoriza;
    public Solicita_autorizaciontalon(){

    }

    /**
     * Stores the two key values and leaves the request and authorization dates null and every int
     * at 0.
     */
    public Solicita_autorizaciontalon(long idautorizacion, String idoficina){
        this();
        this.idautorizacion = idautorizacion;
        this.idoficina = idoficina;
    }

    public void setIdautorizacion(long idautorizacion){
        this.idautorizacion = idautorizacion;
    }


    public void setIdoficina(String idoficina){
        this.idoficina = idoficina;
    }


    public void setIdunidad(int idunidad){
        this.idunidad = idunidad;
    }


    public void setFolio(String folio){
        this.folio = folio;
    }


    public void setMotivo(int motivo){
        this.motivo = motivo;
    }


    public void setObservaciones(String observaciones){
        this.observaciones = observaciones;
    }


    public void setVigencia(int vigencia){
        this.vigencia = vigencia;
    }


    public void setEstatus(int estatus){
        this.estatus = estatus;
    }


    public void setFechasolicita(Date fechasolicita){
        this.fechasolicita = fechasolicita;
    }


    public void setHorasolicita(Date horasolicita){
        this.horasolicita = horasolicita;
    }


    public void setIdpersonalsolicita(int idpersonalsolicita){
        this.idpersonalsolicita = idpersonalsolicita;
    }


    public void setFechaautoriza(Date fechaautoriza){
        this.fechaautoriza = fechaautoriza;
    }


    public void setHoraautoriza(Date horaautoriza){
        this.horaautoriza = horaautoriza;
    }


    public void setIdpersonalautoriza(int idpersonalautoriza){
        this.idpersonalautoriza = idpersonalautoriza;
    }







    public long getIdautorizacion(){
        return idautorizacion;
    }


    public String getIdoficina(){
        if(idoficina == null)
            return "";
        return idoficina;
    }


    public int getIdunidad(){
        return idunidad;
    }


    /**
     * Returns "" for null, so an unset folio reads the same as an empty one.
     */
    public String getFolio(){
        if(folio == null)
            return "";
        return folio;
    }


    public int getMotivo(){
        return motivo;
    }


    public String getObservaciones(){
        if(observaciones == null)
            return "";
        return observaciones;
    }


    public int getVigencia(){
        return vigencia;
    }


    public int getEstatus(){
        return estatus;
    }


    public Date getFechasolicita(){
        return fechasolicita;
    }


    public Date getHorasolicita(){
        return horasolicita;
    }


    public int getIdpersonalsolicita(){
        return idpersonalsolicita;
    }


    /**
     * Returns the stored Date reference or null; a caller can check for null to see whether an
     * authorization date was recorded.
     */
    public Date getFechaautoriza(){
        return fechaautoriza;
    }


    public Date getHoraautoriza(){
        return horaautoriza;
    }


    public int getIdpersonalautoriza(){
        return idpersonalautoriza;
    }







}
