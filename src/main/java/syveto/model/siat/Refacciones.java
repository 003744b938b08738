/*
 * Keeps one record of many independent fields: text codes and location strings, int ids and flags,
 * stock and price doubles, and Date values, set and read one by one through plain accessors. None
 * of the fields is derived from or checked against another, so existencia can be below minimo or
 * above maximo without any effect here. The six String getters replace null with "", while the
 * Date getters return null when unset. Only idrefaccion can be passed at construction.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Refacciones implements GenericModel {
	
	  private int    idrefaccion;
	  private String clave      ;
	  private String nombre     ;
	  /**
	   * tiporef, esnueva, estatus, aplicaiva and aplicaretencion are plain ints; no set of allowed
	   * values is enforced, so any int is stored.
	   */
	  private int	 tiporef    ;
	  private int 	 idgrupo    ;
	  private int	 idmarca    ;
	  private int	 idmedida   ;
	  private int	 esnueva    ;
	  /**
	   * existencia, minimo and maximo are not related by any code here: for example existencia 3
	   * with minimo 5 and maximo 2 is stored and returned unchanged.
	   */
	  private double existencia ;
	  private double minimo     ;
	  private double maximo     ;
	  /**
	   * The four price doubles pcmn, pcd, pvmn and pvd are each set on their own; none is computed
	   * from another.
	   */
	  private double pcmn       ;
	  private double pcd        ;
	  private double pvmn       ;
	  private double pvd        ;
	  private int    idalmacen  ;
	  /**
	   * rack, fila and renglon are stored as three separate Strings, each read back as "" when
	   * unset.
	   */
	  private String rack       ;
	  private String fila       ;
	  private String renglon    ;
	  /**
	   * sucesor is a plain int with no link to idrefaccion enforced here; nothing stops it from
	   * being 0 or equal to this record's own id.
	   */
	  private int	 sucesor	;
	  private int 	 estatus    ;
	  private int 	 idpersonal ;
	  private int	 aplicaiva  ;
	  private int 	 aplicaretencion;
	  private Date	 fecha      ;
	  private Date	 hora       ;
	  /**
	   * foto and fechaaltafoto are set by separate setters, so setting foto does not update
	   * fechaaltafoto.
	   */
	  private String foto       ;
	  private Date 	 fechaaltafoto;
	
	  //	Constructores
	  public Refacciones() {
	    super();
	  }

	  /**
	   * Runs the no-argument constructor first and then assigns idrefaccion; all other fields keep
	   * Java defaults.
	   */
	  public Refacciones(int idrefaccion) {
	    this();
	    this.idrefaccion = idrefaccion;
	  }
	  
	  //	Setters
	  
	  public void setIdrefaccion(	int 	idrefaccion	) { this.idrefaccion 	= idrefaccion	; }
	  public void setClave(			String 	clave		) { this.clave 			= clave  		; }
	  public void setNombre(		String 	nombre		) { this.nombre 		= nombre 		; }
	  public void setTiporef(		int 	tiporef		) { this.tiporef 		= tiporef 		; }
	  public void setIdgrupo(		int 	idgrupo		) { this.idgrupo 		= idgrupo 		; }
	  public void setIdmarca(		int 	idmarca		) { this.idmarca 		= idmarca 		; }
	  public void setIdmedida(		int 	idmedida	) { this.idmedida 		= idmedida 		; }
	  public void setEsnueva(		int 	esnueva		) { this.esnueva 		= esnueva 		; }
	  public void setExistencia(	double 	existencia	) { this.existencia 	= existencia 	; }
	  public void setMinimo(		double 	minimo 		) { this.minimo		 	= minimo 		; }
	  public void setMaximo(		double 	maximo 		) { this.maximo		 	= maximo 		; }
	  public void setPcmn(			double 	pcmn 		) { this.pcmn		 	= pcmn 			; }
	  public void setPcd(			double 	pcd 		) { this.pcd		 	= pcd 			; }
	  public void setPvmn(			double 	pvmn 		) { this.pvmn		 	= pvmn 			; }
	  public void setPvd(			double 	pvd 		) { this.pvd		 	= pvd 			; }
	  public void setIdalmacen(		int 	idalmacen 	) { this.idalmacen 		= idalmacen		; }
	  public void setRack(			String 	rack 		) { this.rack 			= rack  		; }
	  public void setFila(			String 	fila 		) { this.fila 			= fila  		; }
	  public void setRenglon(		String 	renglon 	) { this.renglon 		= renglon  		; }
	  public void setSucesor(		int 	sucesor 	) { this.sucesor 		= sucesor  		; }
	  public void setEstatus(		int 	estatus 	) { this.estatus 		= estatus  		; }
	  public void setIdpersonal(	int 	idpersonal 	) { this.idpersonal 	= idpersonal  	; }
	  public void setAplicaiva(		int 	aplicaiva 	) { this.aplicaiva 		= aplicaiva  	; }
	  public void setAplicaretencion(int 	aplicaretencion)	{ this.aplicaretencion = aplicaretencion ; }
	  /**
	   * The Date setters keep the caller's object, and the getters return that same object, so
	   * later changes to it show up here.
	   */
	  public void setFecha(			Date 	fecha 	) { this.fecha = fecha  	; }
	  public void setHora(			Date 	hora 	) { this.hora = hora  	; }
	  public void setFoto(			String 	foto 	) { this.foto = foto    ; }
	  public void setFechaaltafoto(	Date 	fechaaltafoto) { this.fechaaltafoto = fechaaltafoto  	; }
	  
	  
	  //	Getters
	  public int	 getIdrefaccion()	{ return this.idrefaccion; } 
	  public String	 getClave()			{ return (this.clave == null) 	? "" : this.clave; } 
	  public String	 getNombre()		{ return (this.nombre == null) 	? "" : this.nombre; } 
	  public int	 getTiporef()		{ return this.tiporef	        ; } 
	  public int     getIdgrupo()       { return this.idgrupo           ; }
	  public int     getIdmarca()       { return this.idmarca           ; }
	  public int     getIdmedida()      { return this.idmedida          ; }
	  public int     getEsnueva()       { return this.esnueva           ; }
	  public double  getExistencia()    { return this.existencia        ; }
	  public double  getMinimo()        { return this.minimo            ; }
	  public double  getMaximo()        { return this.maximo            ; }
	  public double  getPcmn()          { return this.pcmn              ; }
	  public double  getPcd()           { return this.pcd               ; }
	  public double  getPvmn()          { return this.pvmn              ; }
	  public double  getPvd()           { return this.pvd               ; }
	  public int     getIdalmacen()     { return this.idalmacen         ; }
	  public String  getRack()          { return (this.rack == null)    ? "" : this.rack; }
	  /**
	   * Null is mapped to "" here as in the other String getters, so callers cannot tell an unset
	   * fila from an empty one.
	   */
	  public String  getFila()          { return (this.fila	== null)    ? "" : this.fila; }
	  public String  getRenglon()       { return (this.renglon== null)  ? "" : this.renglon; }
	  public int     getSucesor()       { return this.sucesor           ; }
	  public int     getEstatus()       { return this.estatus           ; }
	  public int     getIdpersonal()    { return this.idpersonal        ; }
	  public int     getAplicaiva()       { return this.aplicaiva       	; }
	  public int     getAplicaretencion() { return this.aplicaretencion 	; }
	  public Date    getFecha()       	{ return this.fecha	        	; }
	  public Date    getHora()       	{ return this.hora	        	; }
	  public String  getFoto()       	{ return (this.foto == null)    ? "" : this.foto; }
	  public Date 	 getFechaaltafoto() { return this.fechaaltafoto;	}

}
