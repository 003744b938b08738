/*
 * Records an id_accesorio against an id_cliente_inhouse with a double monto_accesorio and an int
 * estatus_activo, keyed by id_cliente_accesorio. Fields are plain mutable values, each reached
 * through one setter and one getter.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Clientes_accesorios implements GenericModel  {
	
	private int id_cliente_accesorio;
	private int id_cliente_inhouse;
	private int id_accesorio;
	private double monto_accesorio;
	private int estatus_activo;
	
	public Clientes_accesorios() {}
	
	/**
	 * Sets only the key; monto_accesorio stays 0.0 and the other ints stay 0 until their setters
	 * run.
	 */
	public Clientes_accesorios(int id_cliente_accesorio) {
		this();
		this.id_cliente_accesorio = id_cliente_accesorio;
	}
	
	public void setId_cliente_accesorio(int id_cliente_accesorio) {
		this.id_cliente_accesorio = id_cliente_accesorio;
	}
	
	public void setId_cliente_inhouse(int id_cliente_inhouse) {
		this.id_cliente_inhouse = id_cliente_inhouse;
	}
	
	public void setId_accesorio(int id_accesorio) {
		this.id_accesorio = id_accesorio;
	}
	
	/**
	 * Stored as a double with no rounding or sign check, so a sum like 0.1 + 0.2 is kept as
	 * 0.30000000000000004, exactly as passed.
	 */
	public void setMonto_accesorio(double monto_accesorio) {
		this.monto_accesorio = monto_accesorio;
	}
	
	public void setEstatus_activo(int estatus_activo) {
		this.estatus_activo = estatus_activo;
	}
	
	public int getId_cliente_accesorio() {
		return this.id_cliente_accesorio;
	}
	
	public int getId_cliente_inhouse() {
		return this.id_cliente_inhouse;
	}
	
	public int getId_accesorio() {
		return this.id_accesorio;
	}
	
	public double getMonto_accesorio() {
		return this.monto_accesorio;
	}
	
	public int getEstatus_activo() {
		return this.estatus_activo;
	}
	
}
