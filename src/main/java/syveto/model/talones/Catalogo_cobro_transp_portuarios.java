/*
 * Holds one row of plain values: three int identifiers and two double rates, with no logic beyond
 * storing and returning them. Callers either use the no-argument constructor and then the setters,
 * or the three-argument constructor, which fills only the identifiers. Nothing is validated, so
 * zero, negative or duplicate identifiers and any rate, including NaN, pass through unchanged.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Catalogo_cobro_transp_portuarios  implements GenericModel{
private int idcatalogo_cobro_transp_portuarios;
private int idtransportistas_portuarias ;
private int idtipounidad_transp_portuarias;
private double tarifa_estandar;
private double tarifa_mp;
	
	public Catalogo_cobro_transp_portuarios() {

	
	}

	/**
	 * Sets only the three int fields; tarifa_estandar and tarifa_mp stay at Java's default of 0.0
	 * until setTarifa_estandar and setTarifa_mp are called, so read them only after those setters.
	 */
	public Catalogo_cobro_transp_portuarios(
		int idcatalogo_cobro_transp_portuarios,
		int idtransportistas_portuarias ,
		int idtipounidad_transp_portuarias
	) {
		// Chains to the empty constructor, so any setup placed in that constructor also runs for
		// this one.
		this();
		this.idcatalogo_cobro_transp_portuarios=idcatalogo_cobro_transp_portuarios;
		this.idtransportistas_portuarias = idtransportistas_portuarias ;
		this.idtipounidad_transp_portuarias = idtipounidad_transp_portuarias;
		
	}	

	public void setIdcatalogo_cobro_transp_portuarios(int idcatalogo_cobro_transp_portuarios ) {
		this.idcatalogo_cobro_transp_portuarios = idcatalogo_cobro_transp_portuarios;
	}

	public void setIdtransportistas_portuarias(int idtransportistas_portuarias   ) {
		this.idtransportistas_portuarias = idtransportistas_portuarias ;
	}

	public void setIdtipounidad_transp_portuarias(int idtipounidad_transp_portuarias  ) {
		this.idtipounidad_transp_portuarias = idtipounidad_transp_portuarias;
	}
	
	public void setTarifa_estandar ( double tarifa_estandar) {
		this.tarifa_estandar = tarifa_estandar;
	}
	
	public void setTarifa_mp ( double tarifa_mp) {
		this.tarifa_mp = tarifa_mp;
	}
	
	public int getIdcatalogo_cobro_transp_portuarios() {
		return this.idcatalogo_cobro_transp_portuarios;
	}
	
	public int getIdtransportistas_portuarias() {
		
		return this.idtransportistas_portuarias;
		
	}
	public int getIdtipounidad_transp_portuarias() {
			
			return this.idtipounidad_transp_portuarias;
			
		}
	public double getTarifa_estandar() {
		
		return this.tarifa_estandar;
		
	}
	public double getTarifa_mp() {
		
		return this.tarifa_mp;
		
	}
}
