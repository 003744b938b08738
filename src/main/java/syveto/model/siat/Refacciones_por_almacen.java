/*
 * Holds one record keyed by the pair idrefaccion and idalmacen, with a stock quantity, three
 * location Strings, minimo, maximo, puntoreorden, an estatus int, an idpersonal and one Date.
 * Accessors are plain assignments and reads with no checks, and the three String getters return ""
 * for null. None of existencia, minimo, maximo or puntoreorden is computed from the others, so any
 * ordering among them is the caller's to keep.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Refacciones_por_almacen implements GenericModel {
	private int    idrefaccion  ;
    private int    idalmacen    ;
    private double existencia   ;
    private String rack         ;
    private String fila         ;
    private String renglon      ;
    private int    idpersonal   ;
    /**
     * fechahoramod is a single Date rather than separate fecha and hora fields; its getter returns
     * null until it is set.
     */
    private Date   fechahoramod ;
    private double minimo		;
    private double maximo       ;
    private int    estatus      ;
    private double puntoreorden ;
	  
    //	Constructores
	  public Refacciones_por_almacen() {
	    super();
	  }

	  /**
	   * Fills both key fields after chaining to the no-argument constructor; the rest stay 0 or
	   * null until set.
	   */
	  public Refacciones_por_almacen(int idrefaccion, int idalmacen) {
	    this();
	    this.idrefaccion = idrefaccion;
	    this.idalmacen    = idalmacen;
	  }
	  
	//	Setters
	  public void setIdrefaccion(		int    idrefaccion 	) { this.idrefaccion 	= idrefaccion	; }
	  public void setIdalmacen(			int    idalmacen 	) { this.idalmacen    	= idalmacen		; }
	  public void setExistencia(		double existencia 	) { this.existencia 	= existencia 	; }
	  public void setRack(				String rack 		) { this.rack 			= rack  		; }
	  public void setFila(				String fila 		) { this.fila 			= fila  	    ; }
	  public void setRenglon(			String renglon 		) { this.renglon 		= renglon  		; }
	  public void setIdpersonal(		int    idpersonal 	) { this.idpersonal 	= idpersonal  	; }
	  /**
	   * The setter stores the caller's Date object and the getter returns it, so mutating it
	   * afterwards changes this record.
	   */
	  public void setFechahoramod(		Date   fechahoramod ) { this.fechahoramod   = fechahoramod  ; }
	  public void setMinimo(			double minimo 		) { this.minimo 		= minimo  		; }
	  public void setMaximo(	        double maximo       ) { this.maximo         = maximo        ; }
	  public void setEstatus(	        int    estatus      ) { this.estatus         = estatus       ; }
	  public void setPuntoreorden(	 	double puntoreorden ) { this.puntoreorden   = puntoreorden  ; }
	  	  
	  //	Getters
	  public int    getIdrefaccion  () { return this.idrefaccion   ; } 
	  public int    getIdalmacen    () { return this.idalmacen      ; } 
	  public double getExistencia   () { return this.existencia     ; } 
	  public String getRack         () { return (this.rack == null)    ? "" : this.rack; } 
	  public String getFila         () { return (this.fila	== null)    ? "" : this.fila; } 
	  public String getRenglon      () { return (this.renglon== null)  ? "" : this.renglon; }
	  public int    getIdpersonal   () { return this.idpersonal     ; } 
	  public Date   getFechahoramod () { return this.fechahoramod	;	}
	  public double getMinimo  	    () { return this.minimo         ; }
	  public double getMaximo  	    () { return this.maximo         ; }
	  public int    getEstatus      () { return this.estatus        ; }
	  public double getPuntoreorden () { return this.puntoreorden   ; } 
	  	
	  
}
