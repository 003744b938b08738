package syveto.model.bancos;

import syveto.core.GenericModel;

/**
 * Holds one record that ties two long identifiers, idsolicitudcargo and idsolicitudabono, to the
 * ctacargo and ctaabono Strings. It also holds a double importe, the int idresolvio, fecha and
 * hora Dates and a long idpoliza. The long id constructor sets the key, and the remaining values
 * arrive through setters.
 */
public class Conflictoshistorico implements GenericModel{

	
	
	private long id;
	private long idsolicitudcargo;
	private long idsolicitudabono;
	private String ctacargo;
	private String ctaabono;
	/**
	 * importe is a double, so amounts carry binary floating-point rounding; for example, 0.1 + 0.2
	 * is stored as 0.30000000000000004, which matters when comparing or summing.
	 */
	private double importe;
	private int idresolvio;
	private java.util.Date fecha;
	private java.util.Date hora;
	private long idpoliza;

	
	public Conflictoshistorico(){}
	
	
	public Conflictoshistorico(long id){
		this();
		this.id = id;
	}
	
	
	
	/**Set*/
	public void setId(long id){
		this.id = id;
	}
	
	public void setIdsolicitudcargo(long idsolicitudcargo){
		this.idsolicitudcargo = idsolicitudcargo;
	}

	public void setIdsolicitudabono(long idsolicitudabono){
		this.idsolicitudabono = idsolicitudabono;
	}

	public void setCtacargo(String ctacargo){
		this.ctacargo = ctacargo;
	}

	public void setCtaabono(String ctaabono){
		this.ctaabono = ctaabono;
	}

	public void setImporte(double importe){
		this.importe = importe;
	}

	public void setIdresolvio(int idresolvio){
		this.idresolvio = idresolvio;
	}

	public void setFecha(java.util.Date fecha){
		this.fecha = fecha;
	}

	public void setHora(java.util.Date hora){
		this.hora = hora;
	}

	public void setIdpoliza(long idpoliza){
		this.idpoliza = idpoliza;
	}


	/**Get*/	
	public long getId(){
		return id;
	}
	
	public long getIdsolicitudcargo(){
		return idsolicitudcargo;
	}

	public long getIdsolicitudabono(){
		return idsolicitudabono;
	}

	public String getCtacargo(){
		// An unset account reads as "", so an empty ctacargo and a null one cannot be told apart
		// through this getter.
		if(ctacargo == null)
			return "";
		return ctacargo;
	}

	public String getCtaabono(){
		if(ctaabono == null)
			return "";
		return ctaabono;
	}

	public double getImporte(){
		return importe;
	}

	public int getIdresolvio(){
		return idresolvio;
	}

	public java.util.Date getFecha(){
		return fecha;
	}

	public java.util.Date getHora(){
		return hora;
	}

	public long getIdpoliza(){
		return idpoliza;
	}


}
