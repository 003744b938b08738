/*
 * Holds one record of nineteen fields and, unlike the other classes beside it, implements
 * GenericModelMA rather than GenericModel. Three ints each come with a separate date and time
 * Date, and the record also holds a String, a sequence int, further int codes and a standalone
 * Date. The one-argument constructor keys the record by idautorizalayout, which is declared near
 * the end of the field list rather than first, and every other field must be set through its own
 * setter.
 */
package syveto.model.personal;

import syveto.core.GenericModelMA;

import java.util.Date;

public class AutorizalayoutMA  implements GenericModelMA
{
    /**
     * This int defaults to 0, which is the same value an actual identifier of 0 would have.
     */
    private int idprenomina;
    private Date fechapago;
    /**
     * This and the next group each pair an int with a separate date and time Date. Nothing here
     * checks that a Date is present when its int is set, or the other way round.
     */
    private int idautorizarh;
    private Date fechaautorizarh;
    private Date horaautorizarh;
    private int idautorizatesoreria;
    private Date fechaautorizatesoreria;
    private Date horaautorizatesoreria;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    /**
     * This is a plain int with no range check, so any increment or reset of it has to happen in
     * the caller.
     */
    private int secuencialdia;
    /**
     * This is the only String field. getLayout returns an empty string when it is null, so an
     * empty layout and a missing one look the same.
     */
    private String layout;
    /**
     * This is kept as an int rather than a boolean, so any int can be stored and the class gives
     * none of them a meaning.
     */
    private int archivogenerado;
    private int estatus;
    /**
     * This is a single Date with no matching time field, unlike fecha and hora.
     */
    private Date fechatransaccion;
    private int idautorizalayout;
    private int tipolayout;
    private int idautoriza;
    
    
    public AutorizalayoutMA(){}
    /**
     * Sets only idautorizalayout after the empty constructor runs, so the other eighteen fields
     * start at 0 or null.
     */
    public AutorizalayoutMA(int idautorizalayout){
		this();
		this.idautorizalayout = idautorizalayout;
    }
    
    public void setIdprenomina(int idprenomina){
        this.idprenomina = idprenomina;
    }
    
    public void setFechapago(Date fechapago){
        this.fechapago = fechapago;
    }
    
    public void setIdautorizarh(int idautorizarh){
        this.idautorizarh = idautorizarh;
    }
    
    public void setFechaautorizarh(Date fechaautorizarh){
        this.fechaautorizarh = fechaautorizarh;
    }
    
    public void setHoraautorizarh(Date horaautorizarh){
        this.horaautorizarh = horaautorizarh;
    }
    
    public void setIdautorizatesoreria(int idautorizatesoreria){
        this.idautorizatesoreria = idautorizatesoreria;
    }
    
    public void setFechaautorizatesoreria(Date fechaautorizatesoreria){
        this.fechaautorizatesoreria = fechaautorizatesoreria;
    }
    
    public void setHoraautorizatesoreria(Date horaautorizatesoreria){
        this.horaautorizatesoreria = horaautorizatesoreria;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    public void setFecha(Date fecha){
        this.fecha = fecha;
    }
    
    public void setHora(Date hora){
        this.hora = hora;
    }
    
    public void setSecuencialdia(int secuencialdia){
        this.secuencialdia = secuencialdia;
    }
    
    public void setLayout(String layout){
        this.layout = layout;
    }
    
    public void setArchivogenerado(int archivogenerado){
        this.archivogenerado = archivogenerado;
    }
    
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }
    
    public void setFechatransaccion(Date fechatransaccion){
        this.fechatransaccion = fechatransaccion;
    }
    
    public void setIdautorizalayout(int idautorizalayout){
        this.idautorizalayout = idautorizalayout;
    }
    
    public void setTipolayout(int tipolayout){
        this.tipolayout = tipolayout;
    }
    
    public void setIdautoriza(int idautoriza){
        this.idautoriza = idautoriza;
    }
    
    //Get methods
    
	public int getIdprenomina(){
        return this.idprenomina;
    }
    
    public Date getFechapago(){
        return this.fechapago;
    }
    
    public int getIdautorizarh(){
        return this.idautorizarh;
    }
    
    public Date getFechaautorizarh(){
        return this.fechaautorizarh;
    }
    
    public Date getHoraautorizarh(){
        return this.horaautorizarh;
    }
    
    public int getIdautorizatesoreria(){
        return this.idautorizatesoreria;
    }
    
    public Date getFechaautorizatesoreria(){
        return this.fechaautorizatesoreria;
    }
    
    public Date getHoraautorizatesoreria(){
        return this.horaautorizatesoreria;
    }
    
    public int getIdpersonal(){
        return this.idpersonal;
    }
    
    public Date getFecha(){
        return this.fecha;
    }
    
    public Date getHora(){
        return this.hora;
    }
    
    public int getSecuencialdia(){
        return this.secuencialdia;
    }
    
    public String getLayout(){
        if(this.layout == null) return "";
        return this.layout;
    }
    
    public int getArchivogenerado(){
        return this.archivogenerado;
    }
    
    public int getEstatus(){
        return this.estatus;
    }
    
    public Date getFechatransaccion(){
        return this.fechatransaccion;
    }
    
    public int getIdautorizalayout(){
        return this.idautorizalayout;
    }
    
    public int getTipolayout(){
        return this.tipolayout;
    }
    
    public int getIdautoriza(){
        return this.idautoriza;
    }
}
