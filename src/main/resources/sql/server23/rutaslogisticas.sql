CREATE DATABASE IF NOT EXISTS rutaslogisticas;

CREATE TABLE rutaslogisticas.adicionales_agencia (
  idadicional_agencia INT NOT NULL AUTO_INCREMENT,
  horaposicionamiento TIME,
  tipounidad INT,
  quimico INT,
  estatus INT,
  id_ruta INT,
  serie VARCHAR(255),
  idoficina VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idadicional_agencia)
);

CREATE TABLE rutaslogisticas.adicionales_dedicados (
  idadicional_dedicado INT NOT NULL AUTO_INCREMENT,
  tipo_unidad INT,
  quimico INT,
  hora_salida TIME,
  fecha_salida DATE,
  id_ruta INT,
  estatus INT,
  id_oficina VARCHAR(255),
  id_personal INT,
  fecha_mod DATE,
  hora_mod TIME,
  serie VARCHAR(255),
  motivos INT,
  PRIMARY KEY (idadicional_dedicado)
);

CREATE TABLE rutaslogisticas.adicionales_paqueteria (
  id_adicional_paqueteria INT NOT NULL AUTO_INCREMENT,
  destino VARCHAR(255),
  tipo_unidad INT,
  quimico INT,
  hora_posicionamiento TIME,
  sucursal VARCHAR(255),
  id_ruta INT,
  estatus INT,
  id_oficina VARCHAR(255),
  id_personal INT,
  fecha_mod DATE,
  hora_mod TIME,
  serie VARCHAR(255),
  PRIMARY KEY (id_adicional_paqueteria)
);

CREATE TABLE rutaslogisticas.asignacion (
  idasignacion INT NOT NULL AUTO_INCREMENT,
  idruta INT,
  serie VARCHAR(100),
  idoficina VARCHAR(100),
  idtipoviaje INT,
  fecha_asignacion DATE,
  consecutivo INT,
  hora_asignacion TIME,
  hora_salida TIME,
  tipoviaje VARCHAR(255),
  idrutalogistica INT,
  idtipounidadrequerida INT,
  idunidadasignada INT,
  idtipounidadasignada INT,
  fechahora_reafirmacion DATETIME,
  idconfirmacion INT,
  fechahora_confirmacion DATETIME,
  idestatus_viaje INT,
  comentarios VARCHAR(255),
  idincidencia INT,
  nombrecircuito VARCHAR(255),
  idestatus INT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  iddestino VARCHAR(255),
  flete DOUBLE,
  fechahora_requisicion DATETIME,
  idadicional INT,
  quimico INT,
  salida INT,
  PRIMARY KEY (idasignacion, idruta, serie, idoficina, idtipoviaje, fecha_asignacion, consecutivo)
);

CREATE TABLE rutaslogisticas.asignacion_es_dedicado (
  id INT NOT NULL AUTO_INCREMENT,
  id_asignacion INT,
  id_adicional INT,
  id_personal INT,
  fecha_mod DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.asignacion_plantilla (
  idplantilla_asignacion INT,
  nombreplantilla_asignacion VARCHAR(100),
  fecha_asignacion DATE,
  hora_asignacion TIME,
  agencia_asignacion VARCHAR(255),
  PRIMARY KEY (idplantilla_asignacion, nombreplantilla_asignacion, fecha_asignacion)
);

CREATE TABLE rutaslogisticas.asignacion_sin_labor_social (
  id INT NOT NULL AUTO_INCREMENT,
  id_unidad INT,
  id_asignacion INT,
  id_oficina_asignacion VARCHAR(255),
  folio_ultimo_viaje VARCHAR(255),
  id_motivo INT,
  otro_motivo VARCHAR(255),
  fecha_asignacion DATE,
  id_personal INT,
  id_oficina VARCHAR(255),
  fecha_mod DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.asignacion_viajes_unidades (
  idasignacion INT NOT NULL AUTO_INCREMENT,
  idunidad INT,
  noeconomico VARCHAR(255),
  idviaje INT,
  fechaviaje DATE,
  idcatalogo_viajes INT,
  estatus INT,
  fechaconfirmacion DATETIME,
  idcancelacion INT,
  idviaje_relacionado INT,
  tipoviaje INT,
  idoficina VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idasignacion)
);

CREATE TABLE rutaslogisticas.asignaciones_libres (
  idasignacionlibre INT NOT NULL AUTO_INCREMENT,
  idasignacion INT,
  idoficinaorigen VARCHAR(255),
  idoficinadestino VARCHAR(255),
  idpersonal INT,
  observaciones VARCHAR(255),
  fechaasignacion DATE,
  horaasignacion TIME,
  fechamod DATE,
  horamod DATE,
  PRIMARY KEY (idasignacionlibre)
);

CREATE TABLE rutaslogisticas.asignaciones_vacios (
  idasignacionvacio INT NOT NULL AUTO_INCREMENT,
  idasignacion INT,
  unidad INT,
  idtipounidad INT,
  quimico INT,
  rollogistico VARCHAR(255),
  idorigen VARCHAR(255),
  iddestino VARCHAR(255),
  reqodesplazamiento INT,
  idreqdesplazamiento INT,
  tiporeqdesplazamiento INT,
  flete DOUBLE,
  diassinliquidar INT,
  idpersonal INT,
  fechaasignacion DATE,
  horaasignacion TIME,
  PRIMARY KEY (idasignacionvacio)
);

CREATE TABLE rutaslogisticas.bitacora (
  idbitacora INT,
  idrutalogistica INT,
  fechainicio DATE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idbitacora, idrutalogistica)
);

CREATE TABLE rutaslogisticas.bitacora_generada (
  idbitacora_generada INT NOT NULL AUTO_INCREMENT,
  idbitacora INT,
  idrutalogistica INT,
  fechainicio DATE,
  idunidad INT,
  idtipounidad INT,
  noeconomico VARCHAR(255),
  fechaperiodo DATE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idbitacora_generada, idbitacora, idrutalogistica, fechainicio, idunidad, idtipounidad, fechaperiodo)
);

CREATE TABLE rutaslogisticas.bitacora_unidad (
  idbitacora INT,
  idunidad INT,
  idtipounidad INT,
  orden INT,
  estatus INT,
  fechapostura DATE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idbitacora, idunidad, idtipounidad)
);

CREATE TABLE rutaslogisticas.cambio_programacion (
  idunidad INT,
  idtipounidad INT,
  idrutalogistica INT,
  idmotivocambio INT,
  fechamovimiento DATE,
  horamovimiento TIME,
  idpersonal INT,
  destinoasignado VARCHAR(255),
  observaciones VARCHAR(255),
  idoficina VARCHAR(255),
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  PRIMARY KEY (idunidad, idtipounidad, fechamovimiento, horamovimiento)
);

CREATE TABLE rutaslogisticas.cambios_programacion_viajes (
  idcambios_programacion INT NOT NULL AUTO_INCREMENT,
  idruta INT,
  fechaprogramacion DATE,
  tipounidad INT,
  estatus INT,
  motivos INT,
  observaciones VARCHAR(255),
  idoficina VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcambios_programacion)
);

CREATE TABLE rutaslogisticas.cancelaciones_asignacion_viaje (
  idcancelacion INT NOT NULL AUTO_INCREMENT,
  idmotivo INT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  idasignacion INT,
  idoficina VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcancelacion)
);

CREATE TABLE rutaslogisticas.clasificacion_viajes (
  idclasificacion_viajes INT NOT NULL AUTO_INCREMENT,
  idtipo_clasificacion INT,
  prioridad INT,
  idcatalogo_viaje INT,
  estatus INT,
  idoficina VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idclasificacion_viajes)
);

CREATE TABLE rutaslogisticas.completos_movedor (
  id INT NOT NULL AUTO_INCREMENT,
  id_req INT,
  id_movedor INT,
  id_personal INT,
  id_oficina VARCHAR(255),
  fecha_mod DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.concentrado_talones (
  id INT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(255),
  estatus INT,
  id_personal INT,
  id_oficina VARCHAR(255),
  fecha_mod DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.configuracion_bloque (
  id INT NOT NULL AUTO_INCREMENT,
  id_oficina VARCHAR(255),
  estatus INT,
  dia_inicio_bloque INT,
  dia_fin_bloque INT,
  hora_inicio_bloque TIME,
  hora_fin_bloque TIME,
  periodo_hrs INT,
  fecha_inicio DATE,
  fecha_fin DATE,
  fecha_hora_inicio DATETIME,
  fecha_hora_fin DATETIME,
  id_personal INT,
  fecha_mod DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.confirmaciones_asignacion (
  id INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.coordinacion (
  id_coordinacion INT NOT NULL AUTO_INCREMENT,
  tipo_unidad INT,
  estatus INT,
  id_ruta INT,
  id_oficina VARCHAR(255),
  id_personal INT,
  fecha_mod DATETIME,
  PRIMARY KEY (id_coordinacion)
);

CREATE TABLE rutaslogisticas.coordinacion_sucursales (
  id INT NOT NULL AUTO_INCREMENT,
  id_coordinacion INT,
  id_oficina VARCHAR(255),
  orden INT,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.cortes_viajes_sucursal (
  id INT NOT NULL AUTO_INCREMENT,
  id_oficina VARCHAR(255),
  dia INT,
  dia_fin INT,
  orden INT,
  estatus INT,
  hora_inicio TIME,
  hora_fin TIME,
  id_personal INT,
  fecha_mod DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.cuerpo_bitacora_generada (
  idcuerpo BIGINT NOT NULL AUTO_INCREMENT,
  idbitacora_generada INT,
  idbitacora INT,
  idrutalogistica INT,
  fechainicio DATE,
  idunidad INT,
  idtipounidad INT,
  idestatus INT,
  nombreestatus VARCHAR(255),
  dia INT,
  fecha DATE,
  idruta INT,
  serie VARCHAR(255),
  nombrecircuito VARCHAR(255),
  lunes INT,
  martes INT,
  miercoles INT,
  jueves INT,
  viernes INT,
  sabado INT,
  domingo INT,
  sucursal VARCHAR(255),
  tipo INT,
  horallegada TIME,
  horasalida TIME,
  orden INT,
  PRIMARY KEY (idcuerpo, idbitacora_generada, idbitacora, idrutalogistica, fechainicio, idunidad, idtipounidad)
);

CREATE TABLE rutaslogisticas.cuerpobitacora (
  idbitacora INT,
  idestatus INT,
  dia INT,
  idruta INT,
  serie VARCHAR(100),
  sucursal VARCHAR(255),
  horallegada TIME,
  horasalida TIME,
  tipo INT,
  orden INT,
  PRIMARY KEY (idbitacora, idestatus, dia, idruta, serie)
);

CREATE TABLE rutaslogisticas.detalle_circuito (
  idruta INT,
  serie VARCHAR(100),
  lunes INT,
  martes INT,
  miercoles INT,
  jueves INT,
  viernes INT,
  sabado INT,
  domingo INT,
  diasreparto INT,
  kmrecorrido DOUBLE,
  kmreparto DOUBLE,
  kmtotal DOUBLE,
  promedioflete DOUBLE,
  promediounidad DOUBLE,
  promediofleteporunidad DOUBLE,
  rendimiento DOUBLE,
  diasrecorrido INT,
  tipofichatecnica INT,
  PRIMARY KEY (idruta, serie)
);

CREATE TABLE rutaslogisticas.detbitacora (
  idbitacora INT,
  fechainicio DATE,
  nounidades INT,
  PRIMARY KEY (idbitacora, fechainicio)
);

CREATE TABLE rutaslogisticas.distribucion_domingo (
  id_carga INT NOT NULL AUTO_INCREMENT,
  tipo_unidad INT,
  quimico INT,
  hora_salida TIME,
  orden INT,
  estatus INT,
  observaciones VARCHAR(255),
  motivos INT,
  id_personal INT,
  id_oficina VARCHAR(255),
  PRIMARY KEY (id_carga)
);

CREATE TABLE rutaslogisticas.distribucion_jueves (
  id_carga INT NOT NULL AUTO_INCREMENT,
  tipo_unidad INT,
  quimico INT,
  hora_salida TIME,
  orden INT,
  estatus INT,
  observaciones VARCHAR(255),
  motivos INT,
  id_personal INT,
  id_oficina VARCHAR(255),
  PRIMARY KEY (id_carga)
);

CREATE TABLE rutaslogisticas.distribucion_lunes (
  id_carga INT NOT NULL AUTO_INCREMENT,
  tipo_unidad INT,
  quimico INT,
  hora_salida TIME,
  orden INT,
  estatus INT,
  observaciones VARCHAR(255),
  motivos INT,
  id_personal INT,
  id_oficina VARCHAR(255),
  PRIMARY KEY (id_carga)
);

CREATE TABLE rutaslogisticas.distribucion_martes (
  id_carga INT NOT NULL AUTO_INCREMENT,
  tipo_unidad INT,
  quimico INT,
  hora_salida TIME,
  orden INT,
  estatus INT,
  observaciones VARCHAR(255),
  motivos INT,
  id_personal INT,
  id_oficina VARCHAR(255),
  PRIMARY KEY (id_carga)
);

CREATE TABLE rutaslogisticas.distribucion_miercoles (
  id_carga INT NOT NULL AUTO_INCREMENT,
  tipo_unidad INT,
  quimico INT,
  hora_salida TIME,
  orden INT,
  estatus INT,
  observaciones VARCHAR(255),
  motivos INT,
  id_personal INT,
  id_oficina VARCHAR(255),
  PRIMARY KEY (id_carga)
);

CREATE TABLE rutaslogisticas.distribucion_sabado (
  id_carga INT NOT NULL AUTO_INCREMENT,
  tipo_unidad INT,
  quimico INT,
  hora_salida TIME,
  orden INT,
  estatus INT,
  observaciones VARCHAR(255),
  motivos INT,
  id_personal INT,
  id_oficina VARCHAR(255),
  PRIMARY KEY (id_carga)
);

CREATE TABLE rutaslogisticas.distribucion_viernes (
  id_carga INT NOT NULL AUTO_INCREMENT,
  tipo_unidad INT,
  quimico INT,
  hora_salida TIME,
  orden INT,
  estatus INT,
  observaciones VARCHAR(255),
  motivos INT,
  id_personal INT,
  id_oficina VARCHAR(255),
  PRIMARY KEY (id_carga)
);

CREATE TABLE rutaslogisticas.estatus (
  idestatus INT,
  nombre VARCHAR(255),
  valida_estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idestatus)
);

CREATE TABLE rutaslogisticas.estatus_compatibilidad (
  idestatus INT,
  idestatus_siguiente INT,
  PRIMARY KEY (idestatus, idestatus_siguiente)
);

CREATE TABLE rutaslogisticas.fechas_auxiliares_bloques (
  id_bloque INT,
  fecha_inicio DATETIME,
  fecha_final DATETIME,
  orden INT,
  idoficina VARCHAR(255),
  estatus INT,
  PRIMARY KEY (id_bloque)
);

CREATE TABLE rutaslogisticas.incidencia_asignacion (
  id INT NOT NULL AUTO_INCREMENT,
  idoperador INT,
  idunidad INT,
  idtipounidad INT,
  idmotivo INT,
  comentarios VARCHAR(255),
  idpersonal INT,
  idoficina VARCHAR(255),
  fecha_asignacion DATE,
  idtipoviaje INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.inhouse (
  id INT NOT NULL AUTO_INCREMENT,
  id_oficina VARCHAR(255),
  inhousede VARCHAR(255),
  id_personal INT,
  fecha_mod DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.metas (
  id_meta INT NOT NULL AUTO_INCREMENT,
  meta_asignacion DOUBLE,
  meta_confirmacion DOUBLE,
  id_personal INT,
  id_oficina VARCHAR(255),
  PRIMARY KEY (id_meta)
);

CREATE TABLE rutaslogisticas.motivo_incidencia (
  idmotivo INT,
  motivo VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmotivo)
);

CREATE TABLE rutaslogisticas.motivos_asignacion_disponible (
  id INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  estatus INT,
  id_personal INT,
  id_oficina VARCHAR(255),
  fecha_mod DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.motivos_asignacion_repetida (
  id_motivo INT NOT NULL AUTO_INCREMENT,
  motivo VARCHAR(255),
  descripcion VARCHAR(255),
  estatus INT,
  id_personal INT,
  fecha_mod DATETIME,
  PRIMARY KEY (id_motivo)
);

CREATE TABLE rutaslogisticas.motivos_cambio_programacion (
  idmotivo INT,
  motivo VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmotivo)
);

CREATE TABLE rutaslogisticas.motivos_cancelacion_viaje (
  idmotivo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  tipomotivo INT,
  idincidenciasile INT,
  estatus INT,
  sistema INT,
  idoficina VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmotivo)
);

CREATE TABLE rutaslogisticas.motivos_eliminacion (
  idmotivo INT,
  motivo VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmotivo)
);

CREATE TABLE rutaslogisticas.oficinas_asignacion (
  idoficina VARCHAR(100),
  PRIMARY KEY (idoficina)
);

CREATE TABLE rutaslogisticas.oficinas_asignacion_generada (
  idoficina VARCHAR(100),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina, fechamod)
);

CREATE TABLE rutaslogisticas.parametros (
  id_parametro INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (id_parametro)
);

CREATE TABLE rutaslogisticas.periodo_bitacora (
  idbitacora INT,
  fechaperiodo DATE,
  PRIMARY KEY (idbitacora, fechaperiodo)
);

CREATE TABLE rutaslogisticas.plantilla_tipo_viaje (
  id INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  id_personal INT,
  fecha_mod DATETIME,
  fecha_borrado DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.plantilla_viaje (
  id INT NOT NULL AUTO_INCREMENT,
  id_tipo_viaje INT,
  id_tipo_unidad INT,
  es_quimico INT,
  solicitud_recarga INT,
  id_oficina VARCHAR(255),
  id_personal INT,
  fecha_mod DATETIME,
  fecha_borrado DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.plantilla_viaje_agencias (
  id_plantilla_viaje INT,
  id_agencia INT,
  orden INT,
  id_personal INT,
  fecha_mod DATETIME,
  fecha_borrado DATETIME,
  PRIMARY KEY (id_plantilla_viaje, id_agencia)
);

CREATE TABLE rutaslogisticas.plantilla_viaje_circuitos (
  id_plantilla_viaje INT,
  id_circuito INT,
  orden INT,
  id_personal INT,
  fecha_mod DATETIME,
  fecha_borrado DATETIME,
  PRIMARY KEY (id_plantilla_viaje, id_circuito)
);

CREATE TABLE rutaslogisticas.plantilla_viaje_dias (
  id_plantilla_viaje INT,
  lunes INT,
  martes INT,
  miercoles INT,
  jueves INT,
  viernes INT,
  sabado INT,
  domingo INT,
  id_personal INT,
  fecha_mod DATETIME,
  fecha_borrado DATETIME,
  PRIMARY KEY (id_plantilla_viaje)
);

CREATE TABLE rutaslogisticas.plantilla_viaje_hora (
  id_plantilla_viaje INT,
  numero_dia_semana INT,
  hora TIME,
  id_personal INT,
  fecha_mod DATETIME,
  fecha_borrado DATETIME
);

CREATE TABLE rutaslogisticas.plantillas_viajes (
  idviaje INT NOT NULL AUTO_INCREMENT,
  tipoviaje VARCHAR(255),
  cantidad INT,
  circuito VARCHAR(255),
  semana VARCHAR(255),
  solicitudrecarga INT,
  tipounidad INT,
  idoficina VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idviaje)
);

CREATE TABLE rutaslogisticas.programacion_reentrega (
  id INT NOT NULL AUTO_INCREMENT,
  cla_talon VARCHAR(255),
  fecha_cita DATE,
  hora_cita TIME,
  id_personal INT,
  id_oficina VARCHAR(255),
  fecha_mod DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.quimico_paquetero (
  id INT NOT NULL AUTO_INCREMENT,
  unidad INT,
  tipo_unidad INT,
  estatus INT,
  id_viaje_asignado INT,
  hora_mod TIME,
  fecha_mod DATE,
  id_personal INT,
  id_oficina VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.rango_cortes_sucursal (
  id_rango INT NOT NULL AUTO_INCREMENT,
  id_corte INT,
  id_oficina VARCHAR(255),
  rango DOUBLE,
  estatus INT,
  PRIMARY KEY (id_rango)
);

CREATE TABLE rutaslogisticas.recargas_agencia (
  idrecarga_agencia INT NOT NULL AUTO_INCREMENT,
  idcircuito INT,
  flete_agencia DOUBLE,
  recargadestino INT,
  observaciones VARCHAR(255),
  estatus INT,
  fecha_recarga DATE,
  id_motivo INT,
  idoficina VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrecarga_agencia)
);

CREATE TABLE rutaslogisticas.rendimiento_flete_minimo_vacios (
  id INT NOT NULL AUTO_INCREMENT,
  valor DOUBLE,
  tipo_unidad INT,
  quimico INT,
  estatus INT,
  observaciones VARCHAR(255),
  id_personal INT,
  fecha_mod DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.requerimiento_ciudades (
  id INT NOT NULL AUTO_INCREMENT,
  id_requerimiento INT,
  id_ciudad INT,
  fecha_descarga DATE,
  hora_descarga TIME,
  orden INT,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.requerimientos (
  id_requerimiento INT NOT NULL AUTO_INCREMENT,
  cliente INT,
  tipo_unidad INT,
  quimico INT,
  pase_liquidar INT,
  destino VARCHAR(255),
  requisitos VARCHAR(255),
  paqueteria INT,
  flete_paqueteria INT,
  flete BIGINT,
  fecha_sol DATE,
  hora_mod TIME,
  lugar_carga VARCHAR(255),
  fecha_carga DATE,
  hora_carga TIME,
  observaciones VARCHAR(255),
  estatus INT,
  tiempo_total INT,
  tiempo_total_cliesp INT,
  id_oficina VARCHAR(255),
  id_personal INT,
  observaciones_tiempos VARCHAR(255),
  fecha_mod DATETIME,
  PRIMARY KEY (id_requerimiento)
);

CREATE TABLE rutaslogisticas.requerimientos_recoleccion (
  id_recoleccion INT NOT NULL AUTO_INCREMENT,
  cliente INT,
  tipo_unidad INT,
  quimico INT,
  requisitos VARCHAR(255),
  fecha_sol DATE,
  hora_sol TIME,
  fecha_carga DATE,
  hora_carga TIME,
  observaciones VARCHAR(255),
  estatus INT,
  id_oficina VARCHAR(255),
  id_personal INT,
  fecha_mod DATETIME,
  PRIMARY KEY (id_recoleccion)
);

CREATE TABLE rutaslogisticas.rutalogistica (
  idrutalogistica INT,
  nombre VARCHAR(255),
  estatus INT,
  numero_vueltas INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrutalogistica)
);

CREATE TABLE rutaslogisticas.rutalogistica_circuito (
  idrutalogistica INT,
  idruta INT,
  serie VARCHAR(100),
  tipo INT,
  orden INT,
  idorigen VARCHAR(255),
  iddestino VARCHAR(255),
  flete DOUBLE,
  diasrecorrido INT,
  tipodeviaje INT,
  kmreparto DOUBLE,
  kmrecorrido DOUBLE,
  principal INT,
  PRIMARY KEY (idrutalogistica, idruta, serie, orden)
);

CREATE TABLE rutaslogisticas.salida_unidad (
  idbitacora INT,
  fechaperiodo DATE,
  idunidad INT,
  idtipounidad INT,
  fechasalida DATE,
  PRIMARY KEY (idbitacora, fechaperiodo, idunidad, idtipounidad)
);

CREATE TABLE rutaslogisticas.salida_unidad_circuito (
  idruta INT,
  serie VARCHAR(100),
  idbitacora INT,
  fechaperiodo DATE,
  idunidad INT,
  idtipounidad INT,
  fechasalida DATE,
  tipodeviaje INT,
  PRIMARY KEY (idruta, serie, idbitacora, fechaperiodo, idunidad, idtipounidad, fechasalida)
);

CREATE TABLE rutaslogisticas.sucursales_administradas (
  id INT NOT NULL AUTO_INCREMENT,
  id_oficina VARCHAR(255),
  estatus INT,
  id_personal INT,
  fecha_mod DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.talones_concentrados (
  id INT NOT NULL AUTO_INCREMENT,
  cla_talon VARCHAR(255),
  folio VARCHAR(255),
  id_personal INT,
  id_oficina VARCHAR(255),
  fecha_mod DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.tipo_unidad (
  idtipo_unidad INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipo_unidad)
);

CREATE TABLE rutaslogisticas.unidad_asignacion_manual (
  id INT,
  id_ruta INT,
  tipo_unidad INT,
  id_personal INT,
  id_oficina VARCHAR(255),
  fecha_mod DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE rutaslogisticas.unidad_rendimiento (
  idunidad_rendimiento INT NOT NULL AUTO_INCREMENT,
  tipounidad INT,
  rendimientodiario DOUBLE,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idunidad_rendimiento)
);

CREATE TABLE rutaslogisticas.unidades_dedicadas (
  id_unidades_dedicadas INT NOT NULL AUTO_INCREMENT,
  idunidad INT,
  idoficina VARCHAR(255),
  estatus INT,
  id_personal INT,
  fecha_mod DATETIME,
  PRIMARY KEY (id_unidades_dedicadas)
);

CREATE TABLE rutaslogisticas.unidades_eliminadas (
  idunidad INT,
  idtipounidad INT,
  idmotivo INT,
  observaciones VARCHAR(255),
  idoperador INT,
  idrutalogistica INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idunidad, idtipounidad, idmotivo, fechamod, horamod)
);

CREATE TABLE rutaslogisticas.unidades_liberadas (
  idunidad INT,
  idtipounidad INT,
  estatus INT,
  fechahoramod DATETIME,
  PRIMARY KEY (idunidad, idtipounidad)
);

CREATE TABLE rutaslogisticas.viajes_asignados (
  id INT NOT NULL AUTO_INCREMENT,
  num_circuito INT,
  id_unidad INT,
  estatus INT,
  tipo_viaje INT,
  es_adicional INT,
  id_catalogo_viaje INT,
  dia INT,
  fecha_salida DATE,
  hora_salida TIME,
  serie VARCHAR(255),
  recarga_agencia INT,
  es_acercamiento INT,
  id_personal INT,
  fechamod DATETIME,
  fecha_borrado DATETIME,
  PRIMARY KEY (id)
);
