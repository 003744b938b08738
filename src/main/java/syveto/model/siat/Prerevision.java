/*
 * Holds one record of plain fields, each with a setter that stores its argument unchanged and a
 * getter that returns it, with no validation or derived values. Numeric fields start at zero and
 * stay zero until set, so a zero read back can mean either unset or set to zero. The five String
 * getters return "" in place of null, which lets callers concatenate or compare without null
 * checks but hides whether a value was ever set. The int key idllanta can be given at construction
 * or set later.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Prerevision implements GenericModel {
	  private int    idllanta   ;
	  private double kmactual   ;
	  private int    noeconomico;
	  private String posicion   ;
	  private double milimetraje;
	  private double parches    ;
	  private int    idquehacer ;
	  private int    idclase    ;
	  /**
	   * preciosugerido and importe are separate fields; neither is computed from the other or from
	   * any field here, so each must be set explicitly.
	   */
	  private double preciosugerido;
	  private int    concargo   ;
	  private int    aplicar_a  ;
	  private int    idaplicar_a;
	  private String motivo     ;
	  private double importe    ;
	  private int    idsocio    ;
	  private String serie      ;
	  private int    idunidad   ;
	  private int    idtipounidad;
	  private String causaretiro  ;
	  private String tiporefaccion;
	  private int    idpersonal ;
	  
	  //	Constructores
	  public Prerevision() {
	    super();
	  }

	  /**
	   * Chains to the no-argument constructor first, then fills only idllanta; every other field
	   * keeps its default (0 or null), so callers set the rest through the setters.
	   */
	  public Prerevision(int idllanta) {
	    this();
	    this.idllanta = idllanta;
	  }
	  
	  //	Setters
	  public void setIdllanta(int idllanta     ) { this.idllanta = idllanta; }
	  /**
	   * Setters are plain assignments: negative, NaN or out-of-range numbers and null Strings are
	   * all accepted as given, and any check must happen in the calling code.
	   */
	  public void setKmactual(double kmactual)    { this.kmactual = kmactual; }
	  public void setNoeconomico(int noeconomico) {this.noeconomico = noeconomico; }
	  public void setPosicion(String posicion) {this.posicion = posicion; }
	  public void setMilimetraje(double milimetraje) {this.milimetraje = milimetraje; }
	  public void setParches(double parches) {this.parches = parches; }
	  public void setIdquehacer(int idquehacer) { this.idquehacer = idquehacer; }
	  public void setIdclase(int idclase) {this.idclase = idclase;}
	  public void setPreciosugerido(double preciosugerido) {this.preciosugerido = preciosugerido; }
	  public void setConcargo(int concargo) {this.concargo = concargo; }
	  public void setAplicar_a(int aplicar_a) {this.aplicar_a = aplicar_a; }
	  public void setIdaplicar_a(int idaplicar_a) {this.idaplicar_a = idaplicar_a; }
	  public void setMotivo(String motivo) {this.motivo = motivo; }
	  public void setImporte(double importe) {this.importe = importe; }
	  public void setIdsocio(int idsocio) { this.idsocio = idsocio; }
	  public void setSerie(String serie) {this.serie = serie; }
	  public void setIdunidad(int idunidad) {this.idunidad = idunidad; }
	  public void setIdtipounidad(int idtipounidad) {this.idtipounidad = idtipounidad; }
	  public void setCausaretiro(String causaretiro) {this.causaretiro = causaretiro; }
	  public void setTiporefaccion(String tiporefaccion) {this.tiporefaccion = tiporefaccion; }
	  public void setIdpersonal(int idpersonal) {this.idpersonal = idpersonal; }
	  
	  
	  //	Getters
	  public int    getIdllanta()     { return this.idllanta; }
	  public double getKmactual()     { return this.kmactual; }
	  public int    getNoeconomico()	  { return this.noeconomico; }
	  /**
	   * Null is mapped to "" here and in the other String getters, so a record built with the
	   * one-argument constructor reads back empty text rather than null.
	   */
	  public String getPosicion()     { return (this.posicion == null) ? "" : this.posicion; }
	  public double getMilimetraje()  { return this.milimetraje; }
	  public double getParches()      { return this.parches; }
	  public int    getIdquehacer()   { return this.idquehacer; }
	  public int    getIdclase()      { return this.idclase; }
	  public double getPreciosugerido(){ return this.preciosugerido; }
	  public int getConcargo() { return this.concargo; }
	  public int getAplicar_a() { return this.aplicar_a; }
	  public int getIdaplicar_a() { return this.idaplicar_a; }
	  public String getMotivo() { return (this.motivo == null) ? "" : this.motivo; }
	  public double getImporte() { return this.importe; }
	  public int getIdsocio() { return this.idsocio; }
	  public String getSerie() { return (this.serie == null) ? "" : this.serie; }
	  public int getIdunidad() { return this.idunidad; }
	  public int getIdtipounidad() { return this.idtipounidad; }
	  public String getCausaretiro() { return (this.causaretiro == null) ? "" : this.causaretiro; }
	  public String getTiporefaccion() { return (this.tiporefaccion == null) ? "" : this.tiporefaccion; }
	  public int getIdpersonal() { return this.idpersonal; }
	  
}
