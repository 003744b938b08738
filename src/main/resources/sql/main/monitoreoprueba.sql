CREATE DATABASE IF NOT EXISTS monitoreoprueba;

CREATE TABLE monitoreoprueba.eventos_unidad (
  ideventos_unidad INT,
  idviaje INT,
  idtipoviaje INT,
  idevento INT,
  idciudadevento INT,
  observaciones VARCHAR(255),
  estatus_evento INT,
  fechahoracaptura DATETIME,
  idpersonal INT,
  fechahoramod DATETIME,
  idoficinaviaje VARCHAR(255),
  estatus INT,
  hora_incidencia VARCHAR(255),
  consecutivo INT,
  idunidad INT,
  idtipounidad INT,
  noeconomico VARCHAR(255),
  folioviaje VARCHAR(255),
  idruta INT,
  fechahorareal DATETIME,
  fechahoracierre DATETIME,
  idoperador INT,
  PRIMARY KEY (ideventos_unidad)
);

