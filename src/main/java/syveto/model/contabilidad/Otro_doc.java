/*
 * Holds one record's values in plain fields: ids, a document number and type, amounts, bank data,
 * dates and free text. Setters fill the fields and getters read them. No setter checks or changes
 * its input, and no method reads another field, so the fields can be set in any order. Each String
 * getter returns an empty string in place of null. The Date getters can return null, and the
 * numeric getters return 0 until set.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * ESTRUCTURA LOS DATOS DE LA CUENTA
 */
public class Otro_doc implements GenericModel {
	
	/**
	 * Numeric fields start at 0 and nothing marks them as unset, so a getter returning 0 may mean
	 * its setter was never called.
	 */
	private long asignado;
	private String no_doc;
	private int tip_doc;
	private long referencia;
	private String idoficina;
	private int moneda;
	private double tipo_c;
	private double cantidad;
	private double importe;
        /**
         * These fields use capitalized names, unlike those above, and their setters and getters
         * keep the same spelling, such as setIdBanco and getIdBanco.
         */
        private int IdBanco;
        private int TipoBanco;
        /**
         * The Date fields keep the reference passed to their setter, and their getters hand back
         * that same object, so changing it through one reference changes this record too.
         */
        private Date FechaRecep;
        private Date FechaCob;
        private String cliente;
        private String descripcion;
        private String operacion;
        private String ref_dcto;
        private String CtaBanc;
        private String observaciones;
        private int idusuario;
        private Date FechaCap;
        /**
         * HoraCap is a separate Date from FechaCap, and nothing here combines or cross-checks the
         * two.
         */
        private Date HoraCap;
        private String idcuenta;

	
	/**
	 * Constructor por default
	 */
	public Otro_doc(){
		
		
	}
	
	/**
	 * Metodos Set
	 */
	
	
public void setAsignado(long Asignado){
	    this.asignado=Asignado;
	}

public void setNo_doc(String Nodoc){
    this.no_doc=Nodoc;
}

public void setTip_doc(int Tipdoc){
    this.tip_doc=Tipdoc;
}

public void setReferencia(long Referencia){
    this.referencia=Referencia;
}

public void setIdoficina(String oficina){
    this.idoficina=oficina;
}

public void setMoneda(int Moneda){
	this.moneda=Moneda;
}

public void setTipo_c(double Tipoc){
    this.tipo_c=Tipoc;
}

public void setCantidad(double Cantidad){
    this.cantidad=Cantidad;
}

public void setImporte(double Importe){
    this.importe=Importe;
}


    public void setIdBanco(int IdBanco) {
        this.IdBanco = IdBanco;
    }

    public void setTipoBanco(int TipoBanco) {
        this.TipoBanco = TipoBanco;
    }

    public void setFechaRecep(Date FechaRecep) {
        this.FechaRecep = FechaRecep;
    }

    public void setFechaCob(Date FechaCob) {
        this.FechaCob = FechaCob;
    }

    public void setCliente(String Cliente) {
        this.cliente = Cliente;
    }

    public void setDescripcion(String Descripcion) {
        this.descripcion = Descripcion;
    }

    public void setOperacion(String Operacion) {
        this.operacion = Operacion;
    }

    public void setRef_dcto(String Ref_dcto) {
        this.ref_dcto = Ref_dcto;
    }

    public void setCtaBanc(String CtaBanc) {
        this.CtaBanc = CtaBanc;
    }

    public void setObservaciones(String Observaciones) {
        this.observaciones = Observaciones;
    }

    public void setIdusuario(int Idusuario) {
        this.idusuario = Idusuario;
    }

    public void setFechaCap(Date FechaCap) {
        this.FechaCap = FechaCap;
    }

    public void setHoraCap(Date HoraCap) {
        this.HoraCap = HoraCap;
    }
    
    public void setIdcuenta(String Idcuenta) {
        this.idcuenta = Idcuenta;
    }


  /**
   * //Metodos Get
   */

public long getAsignado(){
	
    return this.asignado;
}

public String getNo_doc(){
	
	// Null maps to an empty string, so callers can concatenate or compare the result without a
	// null check; setNo_doc(null) followed by getNo_doc() gives an empty string.
	if(no_doc==null)
	    return "";
	else
	    return no_doc;
}


public int getTip_doc(){
	
    return this.tip_doc;
}

public long getReferencia(){
	
    return this.referencia;
}

public String getIdoficina(){
	
    if(idoficina==null)
	 return "";
    else
	 return idoficina;
}

public int getMoneda(){
	
	return this.moneda;
}

public double getTipo_c(){
        
    return this.tipo_c;
}

public double getCantidad(){
    
    return this.cantidad;
}

public double getImporte(){
        
    return this.importe;
}

public int getIdBanco(){
        
    return this.IdBanco;
}

    
public int getTipoBanco(){
        
    return this.TipoBanco;
}

/**
 * Unlike the String getters, this substitutes no default, so it returns null if setFechaRecep was
 * never called.
 */
public Date getFechaRecep(){
     
    return this.FechaRecep;
}

public Date getFechaCob(){
       
    return this.FechaCob;
}

public String getCliente(){
    
    if(cliente==null)
	 return "";
    else
	 return cliente;
}

public String getDescripcion(){
        
    if(descripcion==null)
	 return "";
    else
	 return descripcion;
}

public String getOperacion(){
              
    if(operacion==null)
	 return "";
    else
	 return operacion;
}

public String getRef_dcto(){
                
    if(ref_dcto==null)
	 return "";
    else
	return ref_dcto;
}

public String getCtaBanc(){
  
    if(CtaBanc==null)
	 return "";
    else
	 return CtaBanc;
}

public String getObservaciones(){
            
    if(observaciones==null)
	 return "";
    else
	 return observaciones;
}

public int getIdusuario(){
    
    return this.idusuario;
}

public Date getFechaCap(){
       
    return this.FechaCap;
}

public Date getHoraCap(){
        
    return this.HoraCap;
}


/**
 * Follows the same null-to-empty rule as the other String getters in this class.
 */
public String getIdcuenta(){
    
    if(idcuenta==null)
	 return "";
    else
	 return idcuenta;
}

}
