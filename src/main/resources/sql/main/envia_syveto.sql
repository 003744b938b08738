CREATE DATABASE IF NOT EXISTS envia_syveto;

CREATE TABLE envia_syveto.vw_users (
  id_account INT,
  id_token INT,
  idcliente INT,
  idoficina VARCHAR(255),
  nombrecliente VARCHAR(255),
  oficina VARCHAR(255),
  aplicacion VARCHAR(255),
  token_maestro VARCHAR(255),
  token_access VARCHAR(255),
  caducidad_token DATETIME,
  estatus_token VARCHAR(255)
);

