CREATE DATABASE IF NOT EXISTS estibadores;

CREATE TABLE estibadores.cuadrillasmaniobras (
  idcuadrilla BIGINT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  nombre VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idcuadrilla)
);

CREATE TABLE estibadores.estibadorescuadrillas (
  idestibador INT,
  idcuadrilla BIGINT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idestibador)
);

CREATE TABLE estibadores.personal (
  idpersonal INT,
  idusuario VARCHAR(255),
  idoficina VARCHAR(100),
  nombre VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  fechanacimiento DATE,
  sexo VARCHAR(255),
  rfc VARCHAR(255),
  imss VARCHAR(255),
  curp VARCHAR(255),
  nocartilla VARCHAR(255),
  nolic VARCHAR(255),
  tipolic VARCHAR(255),
  fechaexplic DATE,
  fechavenlic DATE,
  nopasaporte VARCHAR(255),
  fechaexppas DATE,
  fechavenpas DATE,
  calle VARCHAR(255),
  noexterior VARCHAR(255),
  nointerior VARCHAR(255),
  colonia VARCHAR(255),
  delegacion VARCHAR(255),
  cp VARCHAR(255),
  idciudad INT,
  tel VARCHAR(255),
  lada VARCHAR(255),
  edocivil INT,
  alergias VARCHAR(255),
  tiposan VARCHAR(255),
  status INT,
  fechaalta DATE,
  foto VARCHAR(255),
  voz VARCHAR(255),
  e_mail VARCHAR(255),
  fotoperfil VARCHAR(255),
  fechafoto DATE,
  fechaaltafoto DATE,
  cuenta INT,
  mayor INT,
  fechafotoperfil DATE,
  fechaaltaperfil DATE,
  nacionalidad VARCHAR(255),
  essocio INT,
  fechaingreso DATE,
  puesto VARCHAR(255),
  sobrenombre VARCHAR(255),
  observaciones VARCHAR(255),
  observaciones1 VARCHAR(255),
  sueldo DOUBLE,
  tipopago INT,
  tiponomina INT,
  idnomina VARCHAR(255),
  idpersonaalta INT,
  horaalta TIME,
  fechacaptura DATE,
  credinfonavit VARCHAR(255),
  asegurado INT,
  idcontrato INT,
  freingreso DATE,
  PRIMARY KEY (idpersonal, idoficina)
);

CREATE TABLE estibadores.puestosestibadores (
  idpuestoestibador INT,
  idpuesto INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  PRIMARY KEY (idpuestoestibador)
);

CREATE TABLE estibadores.valesestibador (
  idvale VARCHAR(100),
  idtipogasto INT,
  idpersonal INT,
  idoficina VARCHAR(100),
  importe DOUBLE,
  fecha DATE,
  hora TIME,
  status INT,
  PRIMARY KEY (idvale, idpersonal, idoficina)
);

