CREATE DATABASE IF NOT EXISTS webmexic_monitor;

CREATE TABLE webmexic_monitor.ctg_circuitos (
  cto_nombre VARCHAR(100),
  PRIMARY KEY (cto_nombre)
);

CREATE TABLE webmexic_monitor.ctg_grupos (
  grp_nombre VARCHAR(100),
  PRIMARY KEY (grp_nombre)
);

CREATE TABLE webmexic_monitor.ctg_posiciones (
  veh_eco VARCHAR(100),
  veh_uposicion VARCHAR(255),
  veh_latitud DOUBLE,
  veh_longitud DOUBLE,
  veh_uposicion_ant VARCHAR(255),
  veh_latitud_ant DOUBLE,
  veh_longitud_ant DOUBLE,
  PRIMARY KEY (veh_eco)
);

CREATE TABLE webmexic_monitor.ctg_pseguros (
  nombre VARCHAR(100),
  latitud DOUBLE,
  longitud DOUBLE,
  grupo VARCHAR(255),
  radio DOUBLE,
  tipo VARCHAR(255),
  PRIMARY KEY (nombre)
);

CREATE TABLE webmexic_monitor.ctg_vehiculos (
  veh_nserie VARCHAR(100),
  veh_eco VARCHAR(100),
  veh_grpa VARCHAR(100),
  veh_grpb VARCHAR(255),
  veh_operador VARCHAR(255),
  veh_operacion VARCHAR(255),
  veh_ruta VARCHAR(255),
  veh_controlador VARCHAR(255),
  veh_uposicion VARCHAR(100),
  veh_posicion VARCHAR(255),
  veh_latitud DOUBLE,
  veh_longitud DOUBLE,
  veh_ignicion INT,
  veh_pseguro INT,
  veh_visible INT,
  veh_icono VARCHAR(255),
  veh_status INT,
  veh_orientacion VARCHAR(255),
  veh_alerta INT,
  veh_iorientacion VARCHAR(255),
  veh_imfijado VARCHAR(255),
  veh_latd DOUBLE,
  veh_lond DOUBLE,
  veh_vprom INT,
  veh_fpartida VARCHAR(255),
  veh_hpartida VARCHAR(255),
  veh_pron VARCHAR(255),
  veh_sleyenda VARCHAR(255),
  veh_radar INT,
  veh_tolerancia INT,
  veh_tperdida VARCHAR(255),
  veh_dperdida DOUBLE,
  veh_proveedor VARCHAR(100),
  veh_id_viaje INT,
  veh_mentrante VARCHAR(255),
  veh_uleido VARCHAR(255),
  veh_uacceso VARCHAR(255),
  veh_indicadores VARCHAR(255),
  veh_dat0 VARCHAR(100),
  veh_dat1 VARCHAR(255),
  veh_dat2 VARCHAR(255),
  veh_zriesgo INT,
  veh_upsmart VARCHAR(255),
  veh_combtot VARCHAR(255),
  veh_odometro VARCHAR(255),
  veh_descolgada VARCHAR(255),
  veh_zpinteres VARCHAR(255),
  PRIMARY KEY (veh_nserie, veh_grpa, veh_dat0, veh_zriesgo)
);

CREATE TABLE webmexic_monitor.envia_mensaje (
  id_envia_mensaje BIGINT NOT NULL AUTO_INCREMENT,
  no_economico VARCHAR(255),
  tipo INT,
  fecha DATETIME,
  estatus INT,
  zona VARCHAR(255),
  fechaenvio DATETIME,
  PRIMARY KEY (id_envia_mensaje)
);

CREATE TABLE webmexic_monitor.monitoristas (
  id INT NOT NULL AUTO_INCREMENT,
  foto VARCHAR(255),
  nombre VARCHAR(255),
  iniciales VARCHAR(255),
  password VARCHAR(255),
  direccion1 VARCHAR(255),
  direccion2 VARCHAR(255),
  ciudad VARCHAR(255),
  estado VARCHAR(255),
  operacion VARCHAR(255),
  departamento VARCHAR(255),
  jefe VARCHAR(255),
  telefono VARCHAR(255),
  ext VARCHAR(255),
  celular VARCHAR(255),
  id_nextel VARCHAR(255),
  email VARCHAR(255),
  field15 VARCHAR(255),
  ultima_alerta BIGINT,
  grp_seguridad INT,
  solo_mensajes INT,
  tipo_referencia VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE webmexic_monitor.msj (
  id BIGINT NOT NULL AUTO_INCREMENT,
  id_traq VARCHAR(255),
  mensaje VARCHAR(255),
  fecha VARCHAR(255),
  emisor VARCHAR(255),
  grupo_user VARCHAR(255),
  estatus VARCHAR(255),
  fecha_leido VARCHAR(255),
  latitud DOUBLE,
  longitud DOUBLE,
  posicion VARCHAR(255),
  upsmart VARCHAR(255),
  ucprov VARCHAR(255),
  upprov VARCHAR(255),
  msg_id INT,
  PRIMARY KEY (id)
);

CREATE TABLE webmexic_monitor.referencias_geo (
  id BIGINT NOT NULL AUTO_INCREMENT,
  postal_code VARCHAR(255),
  colony_name VARCHAR(255),
  city_name VARCHAR(255),
  state_abbr VARCHAR(255),
  state_name VARCHAR(255),
  latitude DOUBLE,
  longitude DOUBLE,
  PRIMARY KEY (id)
);
