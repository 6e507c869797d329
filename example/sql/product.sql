drop table if exists product;
create table product(id int primary key, title varchar(50));
insert into product values (1, 'Keyboard');
