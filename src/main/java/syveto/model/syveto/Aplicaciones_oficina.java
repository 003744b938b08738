package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds one row filled by idaplicacion and idoficina from the two-argument constructor; every
 * other field keeps its Java default (null or 0) until a setter runs.
 */
public class Aplicaciones_oficina implements GenericModel{
	
	//----------------------------------------	
	//------------ ATRIBUTOS ------------------ 
	//----------------------------------------
	private long idaplicacion;
	private String idoficina;
	private String version;
	private String archivo;
	private Date fecha;
	private String versionoficina;
	private String nombreejecutable;
	/**
	 * md5 is stored exactly as given with no format or length check; only the getter swaps null
	 * for "".
	 */
	private String md5;

	
	//----------------------------------------
	//-------- FUNCIONES PUBLICAS ---------
	//----------------------------------------


	public	Aplicaciones_oficina(){

	}

	public  Aplicaciones_oficina(long idaplicacion,String idoficina){
		// Runs the empty constructor first, so anything added there also happens before these two
		// fields are assigned.
		this();

		this.idaplicacion=idaplicacion;
		this.idoficina=idoficina;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idaplicacion Valor a establecer permitido hasta 19 cifras
	   */
	public void setIdaplicacion(long idaplicacion){
		// long holds up to 9,223,372,036,854,775,807, which has 19 digits, matching the limit in
		// the doc comment.
		this.idaplicacion=idaplicacion;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idoficina Valor a establecer
	   */
	public void setIdoficina(String idoficina){
		this.idoficina=idoficina;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param version Valor a establecer
	   */
	public void setVersion(String version){
		this.version=version;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param archivo Valor a establecer
	   */
	public void setArchivo(String archivo){
		this.archivo=archivo;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param fecha Valor a establecer <br>
	   */
	public void setFecha(Date fecha){
		this.fecha=fecha;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param versionoficina Valor a establecer
	   */
	public void setVersionoficina(String versionoficina){
		this.versionoficina=versionoficina;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param nombreejecutable Valor a establecer
	   */
	public void setNombreejecutable(String nombreejecutable){
		this.nombreejecutable=nombreejecutable;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param md5 Valor a establecer
	   */
	public void setMd5(String md5){
		this.md5=md5;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 19 cifras
	   */
	public long getIdaplicacion(){
		return this.idaplicacion;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getIdoficina(){
		// A null field comes back as "", so callers can compare or concatenate without a null
		// check, but cannot tell an unset value from one set to "".
		if(this.idoficina==null)
			return "";
		else
			return this.idoficina;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getVersion(){
		if(this.version==null)
			return "";
		else
			return this.version;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getArchivo(){
		if(this.archivo==null)
			return "";
		else
			return this.archivo;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado <br>
	   */
	public Date getFecha(){
		// Unlike the String getters, this passes null through, and the returned Date is the stored
		// object itself, so changing it changes this record.
		return this.fecha;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getVersionoficina(){
		if(this.versionoficina==null)
			return "";
		else
			return this.versionoficina;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getNombreejecutable(){
		if(this.nombreejecutable==null)
			return "";
		else
			return this.nombreejecutable;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getMd5(){
		if(this.md5==null)
			return "";
		else
			return this.md5;
	}
}
