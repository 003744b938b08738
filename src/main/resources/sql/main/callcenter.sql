CREATE DATABASE IF NOT EXISTS callcenter;

CREATE TABLE callcenter.asesor (
  idasesor INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  nombre VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  PRIMARY KEY (idasesor)
);

CREATE TABLE callcenter.asignacion_actividades (
  idasignacion_actividades INT NOT NULL AUTO_INCREMENT,
  idasesor INT,
  idcatalogo_actividad INT,
  idestatus_actividad INT,
  tiempo_programado TIME,
  fechainicio DATE,
  horainicio TIME,
  fechafin DATE,
  horafin TIME,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  PRIMARY KEY (idasignacion_actividades)
);

CREATE TABLE callcenter.calificacion (
  idcalificacion INT NOT NULL AUTO_INCREMENT,
  idevaluacion INT,
  idcatalogo_evaluacion INT,
  calificacion DOUBLE,
  PRIMARY KEY (idcalificacion)
);

CREATE TABLE callcenter.call_center_llamada (
  idcall_center_llamada INT NOT NULL AUTO_INCREMENT,
  idllamada INT,
  idcliente_cas INT,
  idcall_center_cliente INT,
  PRIMARY KEY (idcall_center_llamada)
);

CREATE TABLE callcenter.catalogo_actividad (
  idcatalogo_actividad INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogo_actividad)
);

CREATE TABLE callcenter.catalogo_animo (
  idcatalogo_animo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogo_animo)
);

CREATE TABLE callcenter.catalogo_cita (
  idcatalogo_cita INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogo_cita)
);

CREATE TABLE callcenter.catalogo_evaluacion (
  idcatalogo_evaluacion INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogo_evaluacion)
);

CREATE TABLE callcenter.catalogo_llinfgeneral (
  idcatalogo_llinfgeneral INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogo_llinfgeneral)
);

CREATE TABLE callcenter.catalogo_llqueja (
  idcatalogo_llqueja INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  solicitarciudad INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogo_llqueja)
);

CREATE TABLE callcenter.catalogo_puesto (
  idcatalogo_puesto INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  estatus_personalcallcenter INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogo_puesto)
);

CREATE TABLE callcenter.cita (
  idcita INT NOT NULL AUTO_INCREMENT,
  idcatalogo_cita INT,
  idestatuscita INT,
  idfolio_callcenter INT,
  idllamada INT,
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod TIME,
  idasesor INT,
  observaciones VARCHAR(255),
  fecha_realizacion DATE,
  hora_realizacion TIME,
  tiempo_transcurrido VARCHAR(255),
  minutos_transcurridos INT,
  fechaconteo DATETIME,
  idpersonal INT,
  PRIMARY KEY (idcita)
);

CREATE TABLE callcenter.cliente (
  idcliente INT NOT NULL AUTO_INCREMENT,
  idcatalogo_puesto INT,
  idciudad INT,
  empresa VARCHAR(255),
  nombre VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  telfijo VARCHAR(255),
  extension VARCHAR(255),
  celular VARCHAR(255),
  nextel VARCHAR(255),
  tipocliente INT,
  e_mail VARCHAR(255),
  idpersonal INT,
  horamod TIME,
  fechamod DATE,
  PRIMARY KEY (idcliente)
);

CREATE TABLE callcenter.cliente_cas (
  idcliente_cas INT NOT NULL AUTO_INCREMENT,
  idcliente INT,
  idoficinacliente INT,
  PRIMARY KEY (idcliente_cas)
);

CREATE TABLE callcenter.correo (
  idcorreo INT NOT NULL AUTO_INCREMENT,
  idllamada INT,
  idfolio_callcenter INT,
  asunto VARCHAR(255),
  idasesor INT,
  destinatario VARCHAR(255),
  cuerpo VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcorreo)
);

CREATE TABLE callcenter.estatus_actividad (
  idestatus_actividad INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idestatus_actividad)
);

CREATE TABLE callcenter.estatuscita (
  idestatuscita INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idestatuscita)
);

CREATE TABLE callcenter.estatusfolio (
  idestatusfolio INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  vigencia INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idestatusfolio)
);

CREATE TABLE callcenter.estatusfolio_callcenter (
  idestatusfolio_callcenter INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idestatusfolio_callcenter)
);

CREATE TABLE callcenter.evaluacion (
  idevaluacion INT NOT NULL AUTO_INCREMENT,
  idasesor INT,
  periodoinicial DATE,
  periodofinal DATE,
  fechaevaluacion DATE,
  horaevaluacion TIME,
  promedio DOUBLE,
  observaciones VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idevaluacion)
);

CREATE TABLE callcenter.folios (
  tipofolio INT,
  idfolio INT,
  clavefolio VARCHAR(255),
  descripcion VARCHAR(255),
  PRIMARY KEY (tipofolio)
);

CREATE TABLE callcenter.folios_callcenter (
  idfolios_callcenter INT NOT NULL AUTO_INCREMENT,
  idcliente INT,
  idestatusfolio_callcenter INT,
  clavefolio VARCHAR(255),
  horainicio TIME,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idfolios_callcenter)
);

CREATE TABLE callcenter.ll_cotizacion (
  idll_cotizacion INT NOT NULL AUTO_INCREMENT,
  idservicioporllamada BIGINT,
  foliocotizador VARCHAR(255),
  idciudad INT,
  abreviacion VARCHAR(255),
  observaciones VARCHAR(255),
  idciudaddestino INT,
  PRIMARY KEY (idll_cotizacion)
);

CREATE TABLE callcenter.ll_destinos (
  idll_destinos INT NOT NULL AUTO_INCREMENT,
  idservicioporllamada BIGINT,
  idciudad INT,
  abreviacion VARCHAR(255),
  destino_solicitado VARCHAR(255),
  observaciones VARCHAR(255),
  PRIMARY KEY (idll_destinos)
);

CREATE TABLE callcenter.ll_infgeneral (
  idll_infgeneral INT NOT NULL AUTO_INCREMENT,
  idservicioporllamada BIGINT,
  idcatalogo_llinfgeneral INT,
  abreviacion VARCHAR(255),
  observaciones VARCHAR(255),
  PRIMARY KEY (idll_infgeneral)
);

CREATE TABLE callcenter.ll_queja (
  idll_queja INT NOT NULL AUTO_INCREMENT,
  idservicioporllamada BIGINT,
  idcatalogo_llqueja INT,
  abreviacion VARCHAR(255),
  idoficina VARCHAR(255),
  observaciones VARCHAR(255),
  cla_talon VARCHAR(255),
  PRIMARY KEY (idll_queja)
);

CREATE TABLE callcenter.ll_rastreo (
  idll_rastreo INT NOT NULL AUTO_INCREMENT,
  idservicioporllamada BIGINT,
  cla_talon VARCHAR(255),
  idstatus INT,
  abreviacion VARCHAR(255),
  observaciones VARCHAR(255),
  PRIMARY KEY (idll_rastreo)
);

CREATE TABLE callcenter.ll_reclamacion (
  idll_reclamacion INT NOT NULL AUTO_INCREMENT,
  idservicioporllamada BIGINT,
  idestatus INT,
  abreviacion VARCHAR(255),
  talon VARCHAR(255),
  procede INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (idll_reclamacion)
);

CREATE TABLE callcenter.llamada (
  idllamada INT NOT NULL AUTO_INCREMENT,
  idfolio_callcenter INT,
  id_animoinicial INT,
  id_animofinal INT,
  idasesor INT,
  idcliente INT,
  idestatusllamada INT,
  fechallamada DATE,
  horainicial TIME,
  duracionllamada TIME,
  tipoactividad INT,
  observaciónes VARCHAR(255),
  PRIMARY KEY (idllamada)
);

CREATE TABLE callcenter.personal_callcenter (
  idpersonal_callcenter INT NOT NULL AUTO_INCREMENT,
  idcatalogo_puesto INT,
  idpersonal INT,
  nombre VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  idciudad VARCHAR(255),
  estatus INT,
  idpersonal_alta INT,
  fechamod DATE,
  horamod TIME,
  telfijo VARCHAR(255),
  extension VARCHAR(255),
  nextel VARCHAR(255),
  correo VARCHAR(255),
  PRIMARY KEY (idpersonal_callcenter)
);

CREATE TABLE callcenter.plaza_solicitada (
  idplaza_solicitada INT NOT NULL AUTO_INCREMENT,
  idll_destinos INT,
  estado VARCHAR(255),
  ciudad VARCHAR(255),
  delegacion VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idplaza_solicitada)
);

CREATE TABLE callcenter.propuesta (
  idpropuesta INT NOT NULL AUTO_INCREMENT,
  idasesor INT,
  propuesta VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpropuesta)
);

CREATE TABLE callcenter.servicioporllamada (
  idservicioporllamada BIGINT NOT NULL AUTO_INCREMENT,
  idservicio INT,
  idllamada INT,
  idfolio_callcenter INT,
  PRIMARY KEY (idservicioporllamada)
);

CREATE TABLE callcenter.tipo_llamada (
  idtipo_llamada INT NOT NULL AUTO_INCREMENT,
  idll_cotizacion INT,
  idll_reclamacion INT,
  idll_infgeneral INT,
  idll_destinos INT,
  idll_rastreo INT,
  idll_queja INT,
  PRIMARY KEY (idtipo_llamada)
);

