CREATE DATABASE IF NOT EXISTS documentos;

CREATE TABLE documentos.archivo_solicitud (
  id_archivo_solicitud INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  ruta VARCHAR(255),
  fecha_alta DATE,
  hora_alta TIME,
  fecha_mod DATE,
  hora_mod TIME,
  id_solicitud INT,
  peso_archivo BIGINT,
  id_extension_archivo INT,
  PRIMARY KEY (id_archivo_solicitud)
);

CREATE TABLE documentos.correo (
  id_correo INT NOT NULL AUTO_INCREMENT,
  correo VARCHAR(255),
  estatus INT,
  id_personal_mod INT,
  fecha_mod DATE,
  hora_mod TIME,
  PRIMARY KEY (id_correo)
);

CREATE TABLE documentos.correo_oficinapuesto (
  id_correo_oficina_puesto INT NOT NULL AUTO_INCREMENT,
  idoficinapuesto INT,
  id_correo INT,
  estatus INT,
  id_personal_mod INT,
  fecha_mod DATE,
  hora_mod TIME,
  PRIMARY KEY (id_correo_oficina_puesto)
);

CREATE TABLE documentos.depto_tipo_solicitud_proceso (
  id_depto_tipo_solicitud_proceso INT NOT NULL AUTO_INCREMENT,
  id_depto VARCHAR(255),
  estatus INT,
  id_personal_mod INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_tipo_solicitud_proceso INT,
  PRIMARY KEY (id_depto_tipo_solicitud_proceso)
);

CREATE TABLE documentos.estatus_solicitud (
  id_estatus_solicitud INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  PRIMARY KEY (id_estatus_solicitud)
);

CREATE TABLE documentos.extension_archivo (
  id_extension_archivo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  PRIMARY KEY (id_extension_archivo)
);

CREATE TABLE documentos.historico_remplazo_archivo (
  historico_remplazo_archivo INT NOT NULL AUTO_INCREMENT,
  id_solicitud INT,
  version_solicitud INT,
  cantidad_anterior INT,
  cantidad_actual INT,
  nombre_doc_anterior VARCHAR(255),
  nombre_doc_actual VARCHAR(255),
  fecha_mod DATE,
  hora_mod TIME,
  PRIMARY KEY (historico_remplazo_archivo)
);

CREATE TABLE documentos.motivo_rechazo (
  id_motivo_rechazo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  id_personal_mod INT,
  fecha_mod DATE,
  hora_mod TIME,
  PRIMARY KEY (id_motivo_rechazo)
);

CREATE TABLE documentos.motivo_rechazo_tipo_solicitud_proceso (
  id_motivo_rechazo_tipo_solicitud_proceso INT NOT NULL AUTO_INCREMENT,
  id_motivo_rechazo INT,
  estatus INT,
  id_personal_mod INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_tipo_solicitud_proceso INT,
  PRIMARY KEY (id_motivo_rechazo_tipo_solicitud_proceso)
);

CREATE TABLE documentos.parametros (
  id_parametro INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  id_personal_mod INT,
  fecha_mod DATE,
  hora_mod TIME,
  PRIMARY KEY (id_parametro)
);

CREATE TABLE documentos.permiso_administrador (
  id_permiso_administrador INT NOT NULL AUTO_INCREMENT,
  id_puesto INT,
  administrador INT,
  id_personal_mod INT,
  fecha_mod DATE,
  hora_mod TIME,
  PRIMARY KEY (id_permiso_administrador)
);

CREATE TABLE documentos.personal_ausencia_solicitud (
  id_personal_ausencia_solicitud INT NOT NULL AUTO_INCREMENT,
  id_personal_solicitud INT,
  id_correo_oficina_puesto_pa INT,
  id_estatus_solicitud INT,
  estatus_ausencia INT,
  nivel_ausencia INT,
  fecha_mod DATE,
  hora_mod TIME,
  PRIMARY KEY (id_personal_ausencia_solicitud)
);

CREATE TABLE documentos.personal_ausencia_solicitud_rechazada (
  id_personal_ausencia_solicitud_rechazada INT NOT NULL AUTO_INCREMENT,
  id_personal_ausencia_solicitud INT,
  id_motivo_rechazo_tipo_solicitud_proceso INT,
  fecha DATE,
  hora TIME,
  detalle VARCHAR(255),
  PRIMARY KEY (id_personal_ausencia_solicitud_rechazada)
);

CREATE TABLE documentos.personal_ausencia_tipo_solicitud_proceso (
  id_personal_ausencia_tipo_solicitud_proceso INT NOT NULL AUTO_INCREMENT,
  id_personal_tipo_solicitud_proceso INT,
  id_correo_oficina_puesto INT,
  estatus INT,
  nivel_ausencia INT,
  id_personal_mod INT,
  fecha_mod DATE,
  hora_mod TIME,
  PRIMARY KEY (id_personal_ausencia_tipo_solicitud_proceso)
);

CREATE TABLE documentos.personal_autorizacion_huella (
  id_personal_autorizacion_huella INT NOT NULL AUTO_INCREMENT,
  id_personal INT,
  huella VARCHAR(255),
  estatus INT,
  formato_huella VARCHAR(255),
  id_personal_mod INT,
  fecha_mod DATE,
  hora_mod TIME,
  PRIMARY KEY (id_personal_autorizacion_huella)
);

CREATE TABLE documentos.personal_solicitud (
  id_personal_solicitud INT NOT NULL AUTO_INCREMENT,
  id_correo_oficina_puesto_remitente INT,
  id_correo_oficina_puesto_destinatario INT,
  id_estatus_solicitud INT,
  nivel_autorizacion INT,
  permiso INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_solicitud INT,
  estatus_ausencia INT,
  PRIMARY KEY (id_personal_solicitud)
);

CREATE TABLE documentos.personal_solicitud_rechazada (
  id_personal_solicitud_rechazada INT NOT NULL AUTO_INCREMENT,
  id_personal_solicitud INT,
  id_motivo_rechazo_tipo_solicitud_proceso INT,
  fecha DATE,
  hora TIME,
  detalle VARCHAR(255),
  PRIMARY KEY (id_personal_solicitud_rechazada)
);

CREATE TABLE documentos.personal_tipo_solicitud_proceso (
  id_personal_tipo_solicitud_proceso INT NOT NULL AUTO_INCREMENT,
  id_correo_oficina_puesto INT,
  estatus INT,
  nivel_autorizacion INT,
  permiso INT,
  id_personal_mod INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_tipo_solicitud_proceso INT,
  PRIMARY KEY (id_personal_tipo_solicitud_proceso)
);

CREATE TABLE documentos.solicitud (
  id_solicitud INT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(255),
  fecha_alta DATE,
  hora_alta TIME,
  fecha_mod DATE,
  hora_mod TIME,
  id_estatus_solicitud INT,
  mensaje VARCHAR(255),
  id_tipo_solicitud_proceso INT,
  version_solicitud INT,
  PRIMARY KEY (id_solicitud)
);

CREATE TABLE documentos.solicitud_observacion_autorizado (
  id_solicitud_observacion_autorizado INT NOT NULL AUTO_INCREMENT,
  id_solicitud INT,
  nombre VARCHAR(255),
  mensaje VARCHAR(255),
  estatus INT,
  PRIMARY KEY (id_solicitud_observacion_autorizado)
);

CREATE TABLE documentos.solicitud_rechazada_remitente (
  id_solicitud_rechazada_remitente INT NOT NULL AUTO_INCREMENT,
  id_solicitud INT,
  id_motivo_rechazo_tipo_solicitud_proceso INT,
  fecha DATE,
  hora TIME,
  detalle VARCHAR(255),
  PRIMARY KEY (id_solicitud_rechazada_remitente)
);

CREATE TABLE documentos.tipo_solicitud (
  id_tipo_solicitud INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  descripcion VARCHAR(255),
  PRIMARY KEY (id_tipo_solicitud)
);

CREATE TABLE documentos.tipo_solicitud_proceso (
  id_tipo_solicitud_proceso INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  id_personal_alta INT,
  fecha_alta DATE,
  hora_alta TIME,
  id_personal_mod INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_tipo_solicitud INT,
  PRIMARY KEY (id_tipo_solicitud_proceso)
);

