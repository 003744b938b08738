/*
 * Holds one row keyed by the int idvale_admon_unidades, storing idgasto, estatus, cuenta,
 * tipo_movimiento, the centro fields, cme and fechamod. It offers only plain setters and getters
 * and loads no related objects.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Vales_admon_unidades implements GenericModel{
	private int idvale_admon_unidades;
	private int idgasto;
	private int estatus;
	private String cuenta;
	private int tipo_movimiento;
	private int datom_cuentam;
	private int tipodatomaestro;
	private String centro_costo;
	private String centro_beneficio;
	private int cme;
	private Date fechamod;


	public Vales_admon_unidades(){}
	/**
	 * Only the key is set. The other int fields read 0, the strings read "", and fechamod reads
	 * null until set.
	 */
	public Vales_admon_unidades(int idvale_admon_unidades){this(); this.idvale_admon_unidades=idvale_admon_unidades; }
	
	public void setIdvale_admon_unidades(int idvale_admon_unidades){ this.idvale_admon_unidades=idvale_admon_unidades; }
	/**
	 * idgasto is a bare int here. Nothing in this class looks up the gasto it refers to.
	 */
	public void setIdgasto(int idgasto){ this.idgasto=idgasto; }
	public void setEstatus(int estatus){ this.estatus=estatus; }
	public void setCuenta(String cuenta){ this.cuenta=cuenta; }
	public void setTipo_movimiento(int tipo_movimiento){ this.tipo_movimiento=tipo_movimiento; }
	public void setDatom_cuentam(int datom_cuentam){ this.datom_cuentam=datom_cuentam; }
	public void setTipodatomaestro(int tipodatomaestro){ this.tipodatomaestro=tipodatomaestro; }
	public void setCentro_costo(String centro_costo){ this.centro_costo=centro_costo; }
	public void setCentro_beneficio(String centro_beneficio){ this.centro_beneficio=centro_beneficio; }
	public void setCme(int cme){ this.cme=cme; }
	public void setFechamod(Date fechamod){ this.fechamod=fechamod; }

	public int getIdvale_admon_unidades(){ return(idvale_admon_unidades); }
	public int getIdgasto(){ return(idgasto); }
	public int getEstatus(){ return(estatus); }
	/**
	 * cuenta, centro_costo and centro_beneficio map null to "". Every int getter returns 0 when
	 * unset.
	 */
	public String getCuenta(){ if(cuenta == null){return("");} return(cuenta); }
	public int getTipo_movimiento(){ return(tipo_movimiento); }
	public int getDatom_cuentam(){ return(datom_cuentam); }
	public int getTipodatomaestro(){ return(tipodatomaestro); }
	public String getCentro_costo(){ if(centro_costo == null){return("");} return(centro_costo); }
	public String getCentro_beneficio(){ if(centro_beneficio == null){return("");} return(centro_beneficio); }
	public int getCme(){ return(cme); }
	/**
	 * fechamod is returned as stored, with no null guard.
	 */
	public Date getFechamod(){ return(fechamod); }

}
