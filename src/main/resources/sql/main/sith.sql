CREATE DATABASE IF NOT EXISTS sith;

CREATE TABLE sith.bt_candidato (
  id_candidato INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  ap_paterno VARCHAR(255),
  ap_materno VARCHAR(255),
  contrasenia VARCHAR(255),
  correo VARCHAR(255),
  sexo VARCHAR(255),
  fecha_registro DATE,
  foto VARCHAR(255),
  estatus INT,
  PRIMARY KEY (id_candidato)
);

CREATE TABLE sith.jerarquiaporpuesto (
  idpuesto INT,
  idjerarquia INT,
  PRIMARY KEY (idpuesto)
);

CREATE TABLE sith.sith_estructuras (
  id_estructura INT NOT NULL AUTO_INCREMENT,
  idoficinapuesto INT,
  id_nivelpuesto INT,
  id_jerarquia INT,
  id_nivelorganigrama INT,
  id_depto VARCHAR(255),
  id_motivomov INT,
  fechamov DATE,
  sueldo_plaza DOUBLE,
  tipo_plaza VARCHAR(255),
  estatus VARCHAR(255),
  PRIMARY KEY (id_estructura)
);

CREATE TABLE sith.sith_nivelpuesto_x_puesto (
  id_nivel_puesto INT,
  id_puesto INT,
  PRIMARY KEY (id_puesto)
);

CREATE TABLE sith.sith_requisicionpersonal (
  id_requisicion INT NOT NULL AUTO_INCREMENT,
  folio INT,
  email VARCHAR(255),
  sexo INT,
  id_puesto INT,
  puesto_solicitado VARCHAR(255),
  edad_ini INT,
  edad_fin INT,
  horario VARCHAR(255),
  id_edo_civil INT,
  tipo_cambio VARCHAR(255),
  tipo_convocatoria INT,
  id_sustituye VARCHAR(255),
  puesto_nuevo VARCHAR(255),
  observaciones VARCHAR(255),
  id_usuario_solicita VARCHAR(255),
  estatus_autorizacion INT,
  motivo_rechazo VARCHAR(255),
  destinatarioscorreos VARCHAR(255),
  idoficinapuesto INT,
  estatuscontratacion INT,
  PRIMARY KEY (id_requisicion)
);

