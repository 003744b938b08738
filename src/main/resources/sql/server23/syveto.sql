CREATE DATABASE IF NOT EXISTS syveto;

CREATE TABLE syveto.aceptacionservicios (
  idaceptacion INT NOT NULL AUTO_INCREMENT,
  idcliente INT,
  idoficina VARCHAR(100),
  correo VARCHAR(255),
  idsistema_servicio INT,
  fecha DATE,
  hora TIME,
  enviado INT,
  aceptado INT,
  codigoconfirmacion VARCHAR(255),
  PRIMARY KEY (idaceptacion, idcliente, idoficina, idsistema_servicio)
);

CREATE TABLE syveto.mensajesnotificaciones (
  idmensaje INT,
  texto VARCHAR(255),
  idtipomensaje INT,
  pie VARCHAR(255),
  encabezado VARCHAR(255),
  estatus_talon INT,
  PRIMARY KEY (idmensaje)
);

CREATE TABLE syveto.notificaciones (
  idnotificacion INT NOT NULL AUTO_INCREMENT,
  idcliente INT,
  idoficina VARCHAR(255),
  cla_talon VARCHAR(255),
  estatus INT,
  tiposervicio INT,
  fecha DATETIME,
  enviado INT,
  origen VARCHAR(255),
  destino VARCHAR(255),
  PRIMARY KEY (idnotificacion)
);

CREATE TABLE syveto.notificacionesclientes (
  idcliente VARCHAR(100),
  idoficina VARCHAR(100),
  smsestatus INT,
  numero_celular INT,
  emailestatus INT,
  email VARCHAR(255),
  push INT,
  idpush VARCHAR(255),
  fechamod DATETIME,
  PRIMARY KEY (idcliente, idoficina)
);

CREATE TABLE syveto.replicar (
  nodocumento VARCHAR(100),
  fecha DATE,
  hora TIME,
  idtipodocumento INT,
  estatus INT,
  nointentos INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (nodocumento, fecha, hora, idtipodocumento)
);

CREATE TABLE syveto.servicios (
  idservicio INT,
  nombreservicio VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idservicio)
);

CREATE TABLE syveto.servicios_confirmaciones (
  idservicio INT NOT NULL AUTO_INCREMENT,
  nombreservicio VARCHAR(255),
  fecha DATE,
  estatus INT,
  urlconfirmacion VARCHAR(255),
  PRIMARY KEY (idservicio)
);

CREATE TABLE syveto.sistemas_servicios (
  idsistema_servicio INT NOT NULL AUTO_INCREMENT,
  idsistema INT,
  idservicio INT,
  fecha DATE,
  estatus INT,
  PRIMARY KEY (idsistema_servicio, idsistema, idservicio)
);

CREATE TABLE syveto.tracking_denegado (
  idusuario INT,
  idoficina VARCHAR(100),
  fecha DATE,
  hora TIME,
  idpersonal INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (idusuario, idoficina)
);
