/*
 * Holds an alias_inhouse string keyed by id_cliente_inhouse, with an int estatus and the
 * fecha_mod/hora_mod/id_personal_mod change stamp. Each field is exposed by a setter and getter
 * that apply no checks.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Clientes_inhouse  implements GenericModel {
	
	private int id_cliente_inhouse;
	private String alias_inhouse;
	private int estatus;
	/**
	 * fecha_mod and hora_mod are stored as two separate Date objects; nothing here derives one
	 * from the other or stamps them automatically.
	 */
	private Date fecha_mod;
	private Date hora_mod;
	private int id_personal_mod;
	
	public Clientes_inhouse() {}
	
	public Clientes_inhouse(int id_cliente_inhouse) {
		this();
		this.id_cliente_inhouse = id_cliente_inhouse;
	}
	
	public void setId_cliente_inhouse(int id_cliente_inhouse) {
		this.id_cliente_inhouse = id_cliente_inhouse;
	}
	
	public void setAlias_inhouse(String alias_inhouse) {
		this.alias_inhouse = alias_inhouse;
	}
	
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	
	public void setFecha_mod(Date fecha_mod) {
		this.fecha_mod = fecha_mod;
	}
	
	public void setHora_mod(Date hora_mod) {
		this.hora_mod = hora_mod;
	}
	
	public void setId_personal_mod(int id_personal_mod) {
		this.id_personal_mod = id_personal_mod;
	}
	
	public int getId_cliente_inhouse() {
		return this.id_cliente_inhouse;
	}
	
	/**
	 * Returns "" instead of null, so a freshly built object reports an empty alias rather than
	 * failing on a dereference.
	 */
	public String getAlias_inhouse() {
		if (this.alias_inhouse==null)
			return "";
		return this.alias_inhouse;
	}
	
	public int getEstatus() {
		return this.estatus;
	}
	
	public Date getFecha_mod() {
		return this.fecha_mod;
	}
	
	public Date getHora_mod() {
		return this.hora_mod;
	}
	
	public int getId_personal_mod() {
		return this.id_personal_mod;
	}
	
}
