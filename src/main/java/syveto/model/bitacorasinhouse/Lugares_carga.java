/*
 * Mutable record of integer keys and codes, a name string and two modification Date values, each
 * exposed through a plain setter and getter pair. Setters store exactly what they get, with no
 * checks, so unset int fields read back as 0 and unset Dates as null. Only the name getter changes
 * what it returns.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Lugares_carga  implements GenericModel{

		private int id_lugar_carga;
		private int id_cliente_inhouse;
		private String nombre_lugar_carga;
		private int id_ciudad;
		private int estatus;
		private Date fecha_mod;
		private Date hora_mod;
		private int id_personal_mod;
		private int estatus_activo;
		
		public Lugares_carga(){}
		/**
		 * Chains to the empty constructor, then sets only the key; every other field keeps its
		 * default until its setter runs.
		 */
		public Lugares_carga(int id_lugar_carga){
			this();
			this.id_lugar_carga=id_lugar_carga;
			}
		
		public void setId_lugar_carga(int pid_lugar_carga){
			this.id_lugar_carga=pid_lugar_carga;
		}
		public void setId_cliente_inhouse(int pid_cliente_inhouse){
			this.id_cliente_inhouse=pid_cliente_inhouse;
		}
		public void setNombre_lugar_carga(String pnombre_lugar_carga){
			this.nombre_lugar_carga=pnombre_lugar_carga;
		}
		public void setId_ciudad(int pid_ciudad){
			this.id_ciudad=pid_ciudad;
		}
		public void setEstatus(int pestatus){
			this.estatus=pestatus;
		}
		public void setFecha_mod(Date pfecha_mod){
			this.fecha_mod=pfecha_mod;
		}
		public void setHora_mod(Date phora_mod){
			this.hora_mod=phora_mod;
		}
		public void setId_personal_mod(int pid_personal_mod){
			this.id_personal_mod=pid_personal_mod;
		}
		public void setEstatus_activo(int pestatus_activo){
			this.estatus_activo=pestatus_activo;
		}
		public int getId_lugar_carga(){
			return id_lugar_carga;
		}
		public int getId_cliente_inhouse(){
			return id_cliente_inhouse;
		}
		/**
		 * Maps a null name to "" so callers can use the result without a null check.
		 */
		public String getNombre_lugar_carga(){
			if(nombre_lugar_carga==null){
				return "";
			}
			return nombre_lugar_carga;
		}
		public int getId_ciudad(){
			return id_ciudad;
		}
		public int getEstatus(){
			return estatus;
		}
		public Date getFecha_mod(){
			return fecha_mod;
		}
		public Date getHora_mod(){
			return hora_mod;
		}
		public int getId_personal_mod(){
			return id_personal_mod;
		}
		public int getEstatus_activo(){
			return estatus_activo;
		}

}
