/*
 * Holds one detail row of an embalaje commission: who it is for, a position id, a bonus
 * percentage, an office, talon counts, subtotals and commissions. A second set of _ant fields
 * mirrors the first. The one-argument constructor sets only ID, and setters assign the other
 * eleven fields without checks or cross-field updates. All getters return stored values, with no
 * String fields to map.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Det_comisiones_embalaje implements GenericModel {

	/**
	 * Every field is a primitive, so an instance never holds null. Unset values read as 0 or 0.0.
	 */
	private int ID;
	private int IDPersonal_comision;
	private int ID_puesto;
	/**
	 * porcentaje_bono is an int, so it can't carry fractional percentages such as 2.5.
	 */
	private int porcentaje_bono;
	private int idOficina;
	/**
	 * The current fields and their _ant counterparts are stored independently. No method copies
	 * current into _ant, compares the two, or computes a difference.
	 */
	private int total_talones;
	private double subtotal;
	/**
	 * comision is not derived from subtotal and porcentaje_bono. With subtotal 1000.0 and
	 * porcentaje_bono 5, getComision still returns 0.0 until setComision is called.
	 */
	private double comision;
	private int total_talones_ant;
	private double subtotal_ant;
	private double comision_ant;
	private int ID_comisiones_embalaje;
	
	public Det_comisiones_embalaje() {
		super();
	}

	/**
	 * @param ID
	 */
	public Det_comisiones_embalaje(int ID) {
		// After this(), only ID is assigned. The eleven other fields keep their zero defaults.
		this();
		this.ID = ID;
	}

	
	/**
	 * @param ID
	 */
	public void setID(int ID) {
		this.ID = ID;
	}

	/**
	 * @param IDPersonal_comision
	 */
	public void setIDPersonal_comision(int IDPersonal_comision) {
		this.IDPersonal_comision = IDPersonal_comision;
	}

	/**
	 * @param ID_puesto
	 */
	public void setID_puesto(int ID_puesto) {
		this.ID_puesto = ID_puesto;
	}

	/**
	 * @param porcentaje_bono
	 */
	public void setPorcentaje_bono(int porcentaje_bono) {
		this.porcentaje_bono = porcentaje_bono;
	}

	/**
	 * @param idOficina
	 */
	public void setIdOficina(int idOficina) {
		this.idOficina = idOficina;
	}

	/**
	 * @param total_talones
	 */
	public void setTotal_talones(int total_talones) {
		this.total_talones = total_talones;
	}

	/**
	 * @param subtotal
	 */
	public void setSubtotal(double subtotal) {
		this.subtotal = subtotal;
	}

	/**
	 * @param comision
	 */
	public void setComision(double comision) {
		this.comision = comision;
	}

	/**
	 * @param total_talones_ant
	 */
	public void setTotal_talones_ant(int total_talones_ant) {
		this.total_talones_ant = total_talones_ant;
	}

	/**
	 * @param subtotal_ant
	 */
	public void setSubtotal_ant(double subtotal_ant) {
		this.subtotal_ant = subtotal_ant;
	}

	/**
	 * @param comision_ant
	 */
	public void setComision_ant(double comision_ant) {
		this.comision_ant = comision_ant;
	}

	/**
	 * @param ID_comisiones_embalaje
	 */
	public void setID_comisiones_embalaje(int ID_comisiones_embalaje) {
		this.ID_comisiones_embalaje = ID_comisiones_embalaje;
	}

	/**
	 * @return ID
	 */
	public int getID() {
		return ID; 
	}

	/**
	 * @return IDPersonal_comision
	 */
	public int getIDPersonal_comision() {
		return IDPersonal_comision; 
	}

	/**
	 * @return ID_puesto
	 */
	public int getID_puesto() {
		return ID_puesto; 
	}

	/**
	 * @return porcentaje_bono
	 */
	public int getPorcentaje_bono() {
		return porcentaje_bono; 
	}

	/**
	 * @return idOficina
	 */
	public int getIdOficina() {
		return idOficina; 
	}

	/**
	 * @return total_talones
	 */
	public int getTotal_talones() {
		return total_talones; 
	}

	/**
	 * @return subtotal
	 */
	public double getSubtotal() {
		return subtotal; 
	}

	/**
	 * @return comision
	 */
	public double getComision() {
		return comision; 
	}

	/**
	 * @return total_talones_ant
	 */
	public int getTotal_talones_ant() {
		return total_talones_ant; 
	}

	/**
	 * @return subtotal_ant
	 */
	public double getSubtotal_ant() {
		return subtotal_ant; 
	}

	/**
	 * @return comision_ant
	 */
	public double getComision_ant() {
		return comision_ant; 
	}

	/**
	 * @return ID_comisiones_embalaje
	 */
	public int getID_comisiones_embalaje() {
		// Returns the stored ID_comisiones_embalaje as an int. It is 0 until set, and nothing here
		// links it to ID.
		return ID_comisiones_embalaje; 
	}

	
}
