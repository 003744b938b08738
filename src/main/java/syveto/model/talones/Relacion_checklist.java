/*
 * Mutable record keyed by id_relacion_checklist, holding id_catalogo_checklist and id_mercancia
 * together with a text valor. It also carries two Date pairs, fecha_alta with hora_alta and
 * fechamod with horamod, each stored and returned as given. Only getValor substitutes "" for null;
 * the ints default to 0 and the Dates to null.
 */
package syveto.model.talones;

public class Relacion_checklist implements syveto.core.GenericModel {
	private int id_relacion_checklist;
	private int id_catalogo_checklist;
	private int id_mercancia;
	private String valor;
	/**
	 * The class never fills these four Dates itself and never keeps them in step, so callers must
	 * set each one separately.
	 */
	private java.util.Date fecha_alta;
	private java.util.Date hora_alta;
	private java.util.Date fechamod;
	private java.util.Date horamod;
	
	public Relacion_checklist() {
	}
	
	public Relacion_checklist(int id_relacion_checklist) {
		this();
		this.id_relacion_checklist = id_relacion_checklist;
	}
	
	public void setId_relacion_checklist(int id_relacion_checklist) {
		this.id_relacion_checklist=id_relacion_checklist;
	}
	
	public void setId_catalogo_checklist(int id_catalogo_checklist) {
		this.id_catalogo_checklist=id_catalogo_checklist;
	}
	
	public void setId_mercancia(int id_mercancia) {
		this.id_mercancia=id_mercancia;
	}
	
	public void setValor(String valor) {
		this.valor=valor;
	}
	
	public void setFecha_alta(java.util.Date fecha_alta) {
		this.fecha_alta=fecha_alta;
	}
	
	public void setHora_alta(java.util.Date hora_alta) {
		this.hora_alta=hora_alta;
	}
	
	public void setFechamod(java.util.Date fechamod) {
		this.fechamod=fechamod;
	}
	
	public void setHoramod(java.util.Date horamod) {
		this.horamod=horamod;
	}
	
	public int getId_relacion_checklist() {
		return this.id_relacion_checklist;
	}
	
	public int getId_catalogo_checklist() {
		return this.id_catalogo_checklist;
	}
	
	public int getId_mercancia() {
		return this.id_mercancia;
	}
	
	public String getValor() {
		// Null becomes "", so an empty valor and an unset one read the same.
		if(valor == null){
			return "";
		}
		return this.valor;
	}
	
	public java.util.Date getFecha_alta() {
		return this.fecha_alta;
	}
	
	public java.util.Date getHora_alta() {
		return this.hora_alta;
	}
	
	public java.util.Date getFechamod() {
		return this.fechamod;
	}
	
	public java.util.Date getHoramod() {
		return this.horamod;
	}
	
}
