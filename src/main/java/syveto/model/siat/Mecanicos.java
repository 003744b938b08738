/*
 * Keeps one record of six values, written through setters and read back through getters, and
 * implements GenericModel. Setters store their argument as given with no checks, so a negative or
 * zero value is kept. The two String getters turn null into "", while the int and double getters
 * return whatever was set or the default 0 or 0.0.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Mecanicos implements GenericModel {
	private int idpersonal;
        private String idusuario;
	 private String nombre;
        private int idnombrenomina;
	 private double salariomaximo;
	 private int idpuesto;
	 public Mecanicos(){
	   
	 }
         /**
          * Runs the empty constructor, then sets only idpersonal: new Mecanicos(7) reads back
          * idpersonal 7, idusuario "", nombre "" and salariomaximo 0.0.
          */
         public Mecanicos(int idpersonal){
         this();
         this.idpersonal=idpersonal;
         }
 
         public void setIdpersonal(int value){
         this.idpersonal=value;
         }
         
         
         public void setIdusuario(String value){
         this.idusuario=value;
         }
         
         
         public void setNombre(String value){
         this.nombre=value;
         }
         
         
         public void setIdnombrenomina(int value){
         this.idnombrenomina=value;
         }
         
         
         public void setSalariomaximo(double value){
         this.salariomaximo=value;
         }
         
         
         public void setIdpuesto(int value){
         this.idpuesto=value;
         }
         
         
         
 
	 public int getIdpersonal(){
	   return idpersonal;
	 }
         
	 public String getIdusuario(){
	   if(idusuario==null) return "";
           return idusuario;
	 }
         
	 public String getNombre(){
	   if(nombre==null) return "";
           return nombre;
	 }
         
	 public int getIdnombrenomina(){
	   return idnombrenomina;
	 }
         
	 public double getSalariomaximo(){
	   return salariomaximo;
	 }
         
	 public int getIdpuesto(){
	   return idpuesto;
	 }
         
         
}
