/*
 * Holds one record made of idsubcidio_operador_evaluacion, the idliquidacion and idparametro
 * values it carries, an evaluacion_parametro number, idpersonal_modifica, a fechamodifica Date and
 * a motivomodifica text. The one-argument constructor sets only idsubcidio_operador_evaluacion,
 * and the rest stay at 0 or null until their setters run. Only getMotivomodifica maps null to an
 * empty string; getFechamodifica can return null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Subsidio_operador_evaluacion_historico implements GenericModel{
    private int idsubcidio_operador_evaluacion;
    private int idliquidacion;
    private int idparametro;
    /**
     * Stored as an int with no range check, so whatever the caller passes is kept unchanged.
     */
    private int evaluacion_parametro;
    private int idpersonal_modifica;
    private Date fechamodifica;
    private String motivomodifica;

    public Subsidio_operador_evaluacion_historico(){
        super();
    }
    	
    /**
     * Runs the no-argument constructor first. For example, new
     * Subsidio_operador_evaluacion_historico(3) gives 3 from getIdsubcidio_operador_evaluacion()
     * and 0 from getIdliquidacion().
     */
    public Subsidio_operador_evaluacion_historico(int idsubcidio_operador_evaluacion)	{
		this();
		this.idsubcidio_operador_evaluacion = idsubcidio_operador_evaluacion;
    }

    public void setIdsubcidio_operador_evaluacion(int idsubcidio_operador_evaluacion)	{
		this.idsubcidio_operador_evaluacion = idsubcidio_operador_evaluacion;	
    }

    public void setIdliquidacion(int idliquidacion)	{
		this.idliquidacion = idliquidacion;	
    }

    public void setIdparametro(int idparametro)	{
		this.idparametro = idparametro;	
    }

    public void setEvaluacion_parametro(int evaluacion_parametro)	{
		this.evaluacion_parametro = evaluacion_parametro;	
    }

    public void setIdpersonal_modifica(int idpersonal_modifica)	{
		this.idpersonal_modifica = idpersonal_modifica;	
    }

    public void setFechamodifica(Date fechamodifica)	{
		this.fechamodifica = fechamodifica;	
    }

    public void setMotivomodifica(String motivomodifica)	{
		this.motivomodifica = motivomodifica;	
    }

    public int getIdsubcidio_operador_evaluacion( ) {
		return this.idsubcidio_operador_evaluacion;
    }

    public int getIdliquidacion( ) {
		return this.idliquidacion;
    }

    public int getIdparametro( ) {
		return this.idparametro;
    }

    public int getEvaluacion_parametro( ) {
		return this.evaluacion_parametro;
    }

    public int getIdpersonal_modifica( ) {
		return this.idpersonal_modifica;
    }

    /**
     * Hands back the stored Date reference without copying it, and null if setFechamodifica was
     * never called.
     */
    public Date getFechamodifica( ) {
		return this.fechamodifica;
    }

    public String getMotivomodifica( ) {
	if(this.motivomodifica == null){
	    return "";
	}else{
	    return this.motivomodifica;
	}
    }

}
